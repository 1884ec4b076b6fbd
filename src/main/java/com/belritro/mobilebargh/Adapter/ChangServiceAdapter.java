/*
 * Binds a list of ChangeServiceModel entries to rows of the row_apply layout, one row per entry.
 * getView inflates a row, has init look up its two TextViews into fields, then copies the entry's
 * BillId and NewService into them.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.ChangeServiceModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class ChangServiceAdapter extends ArrayAdapter<ChangeServiceModel> {

    Activity activity;
    View rootView;
    TextView billId,newService;
    ArrayList<ChangeServiceModel> changeServiceModelArrayList;
    /**
     * The same list is handed to ArrayAdapter and kept here for getView to index, so both see the
     * same entries.
     */
    public ChangServiceAdapter(@NonNull Activity activity, ArrayList<ChangeServiceModel> object) {
        super(activity, R.layout.row_apply, object);
        this.activity = activity;
        this.changeServiceModelArrayList = object;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        rootView = activity.getLayoutInflater().inflate(R.layout.row_apply,null,true);
        init(rootView);

        // A null field leaves the layout's own text in that view instead of clearing it.
        if(changeServiceModelArrayList.get(position).BillId != null)
        {
            billId.setText(changeServiceModelArrayList.get(position).BillId);
        }
        if(changeServiceModelArrayList.get(position).NewService != null)
        {
            newService.setText(changeServiceModelArrayList.get(position).NewService);
        }

        return rootView;
    }

    private void init(View rootView) {

        billId = rootView.findViewById(R.id.apply_bill_id);
        newService = rootView.findViewById(R.id.apply_title);
    }
}
