/*
 * Fills a ListView with one row per branch power change, showing the current branch beside the
 * requested one. Each getView call inflates a new row, binds its TextViews through init into
 * adapter fields, and then turns coded strings from the model into fixed labels. The change type
 * picks the row heading. The tariff code picks a usage label, and the branch type, phase and time
 * codes pick which label and value go into each view. Type "1" branches show phase and amperage,
 * and type "2" branches show power instead.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belritro.mobilebargh.Models.ChangBranchPowerModel;
import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class ChangPowerAdapter extends ArrayAdapter<ChangBranchPowerModel> {
    TextView branchPhs, branchAmp, branchTime, branchTrf, branchTitle;
    TextView newbranchPhs, newbranchAmp, newbranchTime, newbranchTrf, newbranchTitle, title, deleteButton;
    ListView mListView;
    ArrayList<ChangBranchPowerModel> branchPowerModelList;
    View rootView;
    Activity activity;

    public ChangPowerAdapter(Activity activity, ArrayList<ChangBranchPowerModel> changBranchPowerModelArrayList, ListView mListView) {
        super(activity, R.layout.row_chang_list, changBranchPowerModelArrayList);

        this.branchPowerModelList = changBranchPowerModelArrayList;
        this.activity = activity;
        this.mListView = mListView;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so each call inflates a row and rebinds its views through init.
        rootView = activity.getLayoutInflater().inflate(R.layout.row_chang_list, null, true);
        init(rootView);

        // changType "11" and "12" each get their own heading, and any other value leaves the
        // layout's text. changType must not be null, because equals is called on it.
        if (branchPowerModelList.get(position).changType.equals("11")) {
            title.setText("افزایش داده میشود");
        } else if (branchPowerModelList.get(position).changType.equals("12")) {
            title.setText("کاهش داده میشود");
        }
        // CurrentBranchTrf must parse as an int, such as "10" or "51"; a null or non-numeric value
        // makes parseInt throw NumberFormatException. A number not listed leaves the view
        // unchanged.
        switch (Integer.parseInt(branchPowerModelList.get(position).CurrentBranchTrf)) {
            case 0:
                branchTrf.setText("نامشخص");
                break;
            case 10:
                branchTrf.setText("خانگی");
                break;
            case 11:
                branchTrf.setText("خانگی آزاد");
                break;
            case 20:
                branchTrf.setText("عمومی");
                break;
            case 21:
                branchTrf.setText("عمومی آزاد");
                break;
            case 30:
                branchTrf.setText("کشاورزی");
                break;
            case 31:
                branchTrf.setText("کشاورزی آزاد");
                break;
            case 40:
                branchTrf.setText("صنعتی");
                break;
            case 41:
                branchTrf.setText("صنعتی آزاد");
                break;
            case 50:
                branchTrf.setText("تجاری");
                break;
            case 51:
                branchTrf.setText("تجاری آزاد");
                break;
        }
        branchTitle.setText("" + branchPowerModelList.get(position).BillId);
        // Type "1" fills title, phase and amperage, and its phase "1" gets one label while every
        // other phase value gets the other. Type "2" puts a fixed label in the phase view and the
        // power value, with a unit suffix, in the amperage view. Any other type leaves all three
        // views as they were.
        if (branchPowerModelList.get(position).CurrentBranchType.equals("1")) {
            branchTitle.setText("عادی");
            if (branchPowerModelList.get(position).CurrentBranchPhase.equals("1")) {
                branchPhs.setText("تک فاز");
            } else {
                branchPhs.setText("سه فاز");
            }
            branchAmp.setText(branchPowerModelList.get(position).CurrentBranchAmper + " آمپر");
        } else if (branchPowerModelList.get(position).CurrentBranchType.equals("2")) {
            branchTitle.setText("دیماندی");
            branchPhs.setText("قدرت");
            branchAmp.setText(branchPowerModelList.get(position).CurrentBranchPower + "کیلو وات");
        }
        // The new tariff is shown as its raw value; "" + turns a null value into the text "null"
        // instead of throwing.
        newbranchTrf.setText("" + branchPowerModelList.get(position).NewBranchTrf);
        // NewBranchTime "1" gets one label and every other value, including an empty string, gets
        // the other; a null value throws NullPointerException.
        if (branchPowerModelList.get(position).NewBranchTime.equals("1")) {
            newbranchTime.setText("دائم");
        } else {
            newbranchTime.setText("موقت");
        }
        // The new branch uses the same type and phase rules as the current branch above, reading
        // the New* fields.
        if (branchPowerModelList.get(position).NewBranchType.equals("1")) {
            newbranchTitle.setText("عادی");
            if (branchPowerModelList.get(position).NewBranchPhase.equals("1")) {
                newbranchPhs.setText("تک فاز");
            } else {
                newbranchPhs.setText("سه فاز");
            }
            newbranchAmp.setText(branchPowerModelList.get(position).NewBranchAmper + " آمپر");
        } else if (branchPowerModelList.get(position).NewBranchType.equals("2")) {
            newbranchTitle.setText("دیماندی");
            newbranchPhs.setText("قدرت");
            newbranchAmp.setText(branchPowerModelList.get(position).NewBranchPower + "کیلو وات");
        }
        return rootView;

    }

    /**
     * Looks up the row's views and stores them in the adapter's fields; getView calls it right
     * after inflating, before any text is written.
     */
    private void init(View rootView) {
        branchPhs = rootView.findViewById(R.id.chbranch_phs_text);
        branchAmp = rootView.findViewById(R.id.chbranch_amp_text);
        branchTime = rootView.findViewById(R.id.chbranch_time_text);
        branchTrf = rootView.findViewById(R.id.chbranch_trf_text);
        branchTitle = rootView.findViewById(R.id.chbranch_title_text);
        newbranchPhs = rootView.findViewById(R.id.n_chbranch_phs_text);
        newbranchAmp = rootView.findViewById(R.id.n_chbranch_amp_text);
        newbranchTime = rootView.findViewById(R.id.n_chbranch_time_text);
        newbranchTrf = rootView.findViewById(R.id.n_chbranch_trf_text);
        newbranchTitle = rootView.findViewById(R.id.n_chbranch_title_text);
        title = rootView.findViewById(R.id.chtextView23);
        deleteButton = rootView.findViewById(R.id.chbutton2);
    }
}
