/*
 * Builds one row per NewBranchDataModel and turns its coded string fields into Persian labels.
 * BranchTime "1" and any other value pick the two duration labels. BranchType "1" shows phase and
 * amperage, and "2" shows a power label with kilowatts. The view fields are shared and are
 * reassigned by init on every getView, so they always point at the last row built.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.NewBranchDataModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class NewBranchAdapter extends ArrayAdapter<NewBranchDataModel> {

    Activity activity;

    ArrayList<NewBranchDataModel> dataModels;

    ListView mListView;

    View rootView;

    TextView branchPlace;
    TextView branchTrf;
    TextView branchTime;
    TextView branchTitle;
    TextView branchPhs;
    TextView branchAmp;

    TextView deleteButton;

    public NewBranchAdapter(Activity activity, ArrayList<NewBranchDataModel> dataModels,ListView mListView) {
        super(activity, R.layout.row_adi_branch, dataModels);
        this.activity = activity;
        this.dataModels = dataModels;
        this.mListView = mListView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, which is why init must
        // look up the views again each time.
        rootView = activity.getLayoutInflater().inflate(R.layout.row_adi_branch, null, true);
        init(rootView);

        // Adding an empty string turns the value into text, so a null shows as "null".
        branchPlace.setText(dataModels.get(position).BranchPlace + "");
        branchTrf.setText(dataModels.get(position).BranchTrf + "");
        // BranchTime, BranchType and BranchPhase are compared with equals on the field itself, so
        // each must be non-null.
        if (dataModels.get(position).BranchTime.equals("1")){
            branchTime.setText("دائم");
        } else {
            branchTime.setText("موقت");
        }

        if (dataModels.get(position).BranchTime.equals("1")){
            branchTitle.setText("");
        } else {
            branchTime.setText("موقت");
        }

        // A type other than "1" or "2" leaves title, phase and amperage as the layout inflated
        // them.
        if (dataModels.get(position).BranchType.equals("1")) {
            branchTitle.setText("عادی");
            if (dataModels.get(position).BranchPhase.equals("1")) {
                branchPhs.setText("تک فاز");
            } else {
                branchPhs.setText("سه فاز");
            }
            branchAmp.setText(dataModels.get(position).BranchAmper + " آمپر");
        } else if (dataModels.get(position).BranchType.equals("2")) {
            branchTitle.setText("دیماندی");
            branchPhs.setText("قدرت");
            branchAmp.setText(dataModels.get(position).BranchPower + "کیلو وات");
        }

        return rootView;

    }

    @Override
    public int getCount() {
        return dataModels.size();
    }

    /**
     * Copies the given entries into a new list, so later changes to the caller's list do not show;
     * getView and getCount read this copy.
     */
    public void updateList(ArrayList<NewBranchDataModel> updatedList){
        this.dataModels = new ArrayList<NewBranchDataModel>();
        this.dataModels.addAll(updatedList);
        this.notifyDataSetChanged();
    }

    private void init(View rootView){
        branchPlace = (TextView) rootView.findViewById(R.id.branch_place_text);
        branchPhs = (TextView) rootView.findViewById(R.id.branch_phs_text);
        branchAmp = (TextView) rootView.findViewById(R.id.branch_amp_text);
        branchTime = (TextView) rootView.findViewById(R.id.branch_time_text);
        branchTrf = (TextView) rootView.findViewById(R.id.branch_trf_text);
        branchTitle = (TextView) rootView.findViewById(R.id.branch_title_text);

        // The delete button is looked up here, but no listener is set on it in this adapter.
        deleteButton = (TextView) rootView.findViewById(R.id.button2);
    }
}
