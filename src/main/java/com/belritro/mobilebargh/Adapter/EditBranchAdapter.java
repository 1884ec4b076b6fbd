/*
 * Lists EditBranchModel entries in row_edit_branch rows, each showing the bill ID and the change
 * name. getView inflates a row, init fetches the two TextViews, and both values are written as
 * text.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.EditBranchModel;
import com.belritro.mobilebargh.R;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

public class EditBranchAdapter extends ArrayAdapter<EditBranchModel> {

    Activity activity;
    ArrayList<EditBranchModel> branchModelArrayList;
    View rootView;
    TextView billIdtext,editTypeText;
    public EditBranchAdapter(@NonNull Activity activity, ArrayList<EditBranchModel> objects) {
        super(activity, R.layout.row_edit_branch, objects);
        this.activity = activity;
        this.branchModelArrayList = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        rootView = activity.getLayoutInflater().inflate(R.layout.row_edit_branch,null,true);
        init(rootView);

        // Concatenating with "" turns any field type into a string, so a null field shows as the
        // text "null" instead of being skipped as in the other adapters.
        billIdtext.setText(""+branchModelArrayList.get(position).billId);
        editTypeText.setText(""+branchModelArrayList.get(position).changeName);

        return rootView;
    }

    private void init(View rootView) {
        billIdtext = rootView.findViewById(R.id.textView65);
        editTypeText = rootView.findViewById(R.id.textView71);
    }


}
