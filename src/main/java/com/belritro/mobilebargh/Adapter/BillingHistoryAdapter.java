/*
 * Feeds a ListView with one row per billing record, showing payment date, amount, channel name,
 * reference identifier, bank name and bank icon. getView reuses convertView and caches the row's
 * child views in a ViewHolder stored as the view's tag, then fills every field from the record at
 * that position. Channel names come from a 100-slot table built once per adapter in Domains, and
 * icons come from a switch over bank-code strings in getBankIcon. When either lookup throws, that
 * field is blanked and the rest of the row is still shown. Row ids are the bill identifier parsed
 * as a long.
 */
package com.belritro.mobilebargh.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.BillingHistoryRecord;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;
import java.util.Locale;

public class BillingHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private static int defaultColor;
    private ArrayList<BillingHistoryRecord> mBillingRecords;
    private BillingHistoryRecord mBillingRecord;

    public BillingHistoryAdapter(Context context, ArrayList<BillingHistoryRecord> mBillingRecords) {
        mContext = context;
        this.mBillingRecords = mBillingRecords;
        // domains is declared further down but assigned here, so the table exists before any
        // getView call reads it.
        domains = new Domains();
    }

    @Override
    public int getCount() {
        return mBillingRecords.size();
    }

    /**
     * Only replaces the list reference and does not call notifyDataSetChanged, so the ListView
     * shows the new records only after that is called.
     */
    public void setItems(ArrayList<BillingHistoryRecord> mBillingRecords) {
        this.mBillingRecords = mBillingRecords;
    }

    @Override
    public BillingHistoryRecord getItem(int position) {
        return mBillingRecords.get(position);
    }

    /**
     * The bill identifier must be a decimal string that fits in a long; a null or non-numeric
     * identifier makes parseLong throw NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        return Long.parseLong(mBillingRecords.get(position).bill_identifier);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;
        // Inflated with a null parent, so the ListView's layout params are not applied to the
        // row's root at inflation time.
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.list_item_billing, null);

        // A view with no tag has not been set up yet, so its children are looked up once and
        // cached in the tag; recycled rows then skip findViewById.
        if (v.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) v.findViewById(R.id.date);
            viewHolder.payment = (TextView) v.findViewById(R.id.payment);
            viewHolder.channel = (TextView) v.findViewById(R.id.channel);
            viewHolder.refrence = (TextView) v.findViewById(R.id.refrence);
            viewHolder.bank = (TextView) v.findViewById(R.id.bank);
            viewHolder.bankIcon = (ImageView) v.findViewById(R.id.bank_icon);
            v.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) v.getTag();

        viewHolder.date.setText(mBillingRecords.get(position).payment_date);
        // Locale.US with %,d groups digits by commas whatever the device locale is, so an amount
        // of 1250000 shows as 1,250,000.
        viewHolder.payment.setText(String.format(Locale.US, "%,d", mBillingRecords.get(position).payment_amt));
        // The channel code is an index into the 100-slot table, so "14" gives "POS". A null,
        // non-numeric or out-of-range code (below 0 or above 99) throws, and the catch leaves the
        // text empty. In-range codes with no entry already map to an empty string.
        try {
            viewHolder.channel.setText(domains.ChannelType[Integer.parseInt(mBillingRecords.get(position).chanel_type)]);
        } catch (Exception e) {
            viewHolder.channel.setText("");
        }
        // A null bank code makes the String switch in getBankIcon throw NullPointerException, and
        // the catch then clears the image.
        try {
            viewHolder.bankIcon.setImageResource(getBankIcon(mBillingRecords.get(position).bank_code));
        } catch (Exception e) {
            viewHolder.bankIcon.setImageBitmap(null);
        }
        viewHolder.refrence.setText(mBillingRecords.get(position).bill_identifier);
        // The bank name is read from the static mBanks table on BillingHistoryRecord, keyed by the
        // same bank code string as the icon.
        viewHolder.bank.setText(BillingHistoryRecord.mBanks.get(mBillingRecords.get(position).bank_code));

        return v;
    }

    Domains domains;

    /**
     * Holds channel labels indexed by numeric channel code; a new instance is built per adapter.
     */
    private class Domains {
        public String[] ChannelType = new String[100];

        public Domains() {
            // Every slot starts as an empty string, so an unlisted code from 0 to 99 yields blank
            // text rather than null.
            for (int i = 0; i < ChannelType.length; i++) {
                ChannelType[i] = "";
            }
            ChannelType[2] = "ATM";
            ChannelType[3] = "\u0634\u0639\u0628\u0647";
            ChannelType[5] = "\u0627\u064a\u0646\u062a\u0631\u0627\u0646\u062a";
            ChannelType[6] = "SMS";
            ChannelType[7] = "\u062a\u0644\u0641\u0646 \u0628\u0627\u0646\u0643";
            ChannelType[8] = "\u062e\u0648\u062f\u062f\u0631\u064a\u0627\u0641\u062a";
            ChannelType[9] = "\u0628\u0627\u0646\u0643 \u067e\u0631\u062f\u0627\u062e\u062a";
            ChannelType[13] = "WEB KIOSK";
            ChannelType[14] = "POS";
            ChannelType[59] = "\u0627\u064a\u0646\u062a\u0631\u0646\u062a";
            ChannelType[99] = "\u0633\u0627\u0645\u0627\u0646\u0647 1521";
        }
    }

    /**
     * Matches the bank code string exactly, so several codes can share one drawable: "56" and "12"
     * both return bank27. Any code that is not listed falls through to -1.
     */
    private int getBankIcon(String key) {
        switch (key) {
            case "54":
                return R.drawable.bank5;
            case "55":
                return R.drawable.bank1;
            case "69":
                return R.drawable.bank3;
            case "15":
                return R.drawable.bank15;
            case "64":
                return R.drawable.bank24;
            case "59":
                return R.drawable.bank17;
            case "58":
                return R.drawable.bank16;
            case "66":
                return R.drawable.bank12;
            case "65":
                return R.drawable.bank10;
            case "22":
                return R.drawable.bank8;
            case "63":
                return R.drawable.bank2;
            case "18":
                return R.drawable.bank7;
            case "21":
                return R.drawable.bank29;
            case "56":
                return R.drawable.bank27;
            case "14":
                return R.drawable.bank25;
            case "16":
                return R.drawable.bank23;
            case "61":
                return R.drawable.bank18;
            case "57":
                return R.drawable.bank6;
            case "12":
                return R.drawable.bank27;
            case "60":
                return R.drawable.bank30;
            case "19":
                return R.drawable.bank19;
            case "13":
                return R.drawable.bank13;
            case "17":
                return R.drawable.bank28;
        }
        return -1;
    }

    /**
     * Caches one row's child views; getView stores it as the row view's tag.
     */
    static class ViewHolder {
        TextView date, payment, channel, refrence, bank;
        ImageView bankIcon;
    }
}
