/*
 * Renders ChangeTrfModel entries as rows of the row_chang_trf layout, showing the bill ID and the
 * current and new tariff values. getView inflates a fresh row, init binds its three TextViews into
 * fields, the trf_layout section is hidden, and each non-null model field is written into its
 * view.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.ChangeTrfModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class ChangTrfAdapter extends ArrayAdapter<ChangeTrfModel> {

    Activity activity;
    View rootView;
    TextView billId,currentTrf,newTrf;
    ArrayList<ChangeTrfModel> changeTrfModelArrayList;

    public ChangTrfAdapter(@NonNull Activity activity, ArrayList<ChangeTrfModel> object) {
        super(activity, R.layout.row_chang_trf, object);
        this.activity = activity;
        this.changeTrfModelArrayList = object;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        rootView = activity.getLayoutInflater().inflate(R.layout.row_chang_trf,null,true);
        init(rootView);

        // The trf_layout group is hidden on every row, so whatever it holds in the layout is never
        // shown by this adapter.
        LinearLayout trfLayout = rootView.findViewById(R.id.trf_layout);
        trfLayout.setVisibility(View.GONE);

        // append keeps whatever text the layout gives ch_textView32 and adds the bill ID after it;
        // since each call inflates a new row, the ID is added once per row.
        if(changeTrfModelArrayList.get(position).BillId != null){
            billId.append(changeTrfModelArrayList.get(position).BillId);
        }
        if(changeTrfModelArrayList.get(position).CurrentTrf != null){
            currentTrf.setText(changeTrfModelArrayList.get(position).CurrentTrf);
        }
        if(changeTrfModelArrayList.get(position).NewTrf != null){
            newTrf.setText(changeTrfModelArrayList.get(position).NewTrf);
        }

        return rootView;
    }

    private void init(View rootView) {
        billId = rootView.findViewById(R.id.ch_textView32);
        currentTrf = rootView.findViewById(R.id.ch_textView35);
        newTrf = rootView.findViewById(R.id.ch_textView370);
    }
}
