/*
 * Shows usage history records as list rows, one per record, giving sale year, period, previous and
 * current reading dates, and amounts as text. The list comes from the two-argument constructor or
 * from setItems. The one-argument constructor leaves it null, so setItems must be called before
 * the list asks for its count.
 */
package com.belritro.mobilebargh.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.UsageHistoryRecord;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class UsageHistoryAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<UsageHistoryRecord> mUsageRecords;
    UsageHistoryRecord mUsageRecord;

    public UsageHistoryAdapter (Context context) {
        mContext = context;
    }

    public UsageHistoryAdapter (Context context, ArrayList<UsageHistoryRecord> usageHistoryRecords) {
        mContext = context;
        mUsageRecords = usageHistoryRecords;
    }

    @Override
    public int getCount() {
        return mUsageRecords.size();
    }

    public void setItems (ArrayList<UsageHistoryRecord> usageHistoryRecords) {
        // Only the reference is replaced and nothing is notified, so the caller must call
        // notifyDataSetChanged to refresh the shown rows.
        mUsageRecords = usageHistoryRecords;
    }

    @Override
    public UsageHistoryRecord getItem(int position) {
        return mUsageRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the record's bill_identifier parsed as a long, for example "12345" gives
        // 12345; rows of the same bill share an id, and a value that is not a whole number in long
        // range throws NumberFormatException.
        return Long.parseLong(String.valueOf(mUsageRecords.get(position).bill_identifier));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView = convertView;

        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_usage, parent, false);
        }

        // The field holds whichever record was bound last.
        mUsageRecord = mUsageRecords.get(position);

        ((TextView) mView.findViewById(R.id.saleyear))
                .setText(String.valueOf(mUsageRecord.sale_year));
        ((TextView) mView.findViewById(R.id.saleprd))
                .setText(String.valueOf(mUsageRecord.sale_prd));
        ((TextView) mView.findViewById(R.id.FPrevRdgDate))
                .setText(mUsageRecord.prev_reading_date);
        ((TextView) mView.findViewById(R.id.FCurrRdgDate))
                .setText(mUsageRecord.reading_date);
        ((TextView) mView.findViewById(R.id.useact))
                .setText(String.valueOf(mUsageRecord.avg_cost));
        ((TextView) mView.findViewById(R.id.prdamt))
                .setText(String.valueOf(mUsageRecord.gross_amt));
        ((TextView) mView.findViewById(R.id.crdbtot))
                .setText(String.valueOf(mUsageRecord.previous_energy_deb));
        ((TextView) mView.findViewById(R.id.bilamt))
                .setText(String.valueOf(mUsageRecord.bill_amt));

        return mView;
    }
}
