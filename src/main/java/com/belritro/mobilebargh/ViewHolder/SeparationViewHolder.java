/*
 * Holds one RecyclerView row describing a branch change, with a current-branch column and a
 * new-branch column, and fills it from a ChangBranchPowerModel. The constructor caches every view.
 * bindData sets a heading from the change type, maps coded tariff, type and phase strings to fixed
 * labels, and hooks the delete button to WaringDialog.deleteDialog with code 2. Each label is set
 * only when its code matches a listed value, so an unmatched code leaves whatever text the
 * recycled row held before.
 */
package com.belritro.mobilebargh.ViewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Models.ChangBranchPowerModel;
import com.belritro.mobilebargh.R;

public class SeparationViewHolder extends RecyclerView.ViewHolder {

    TextView branchPhs, branchAmp, branchTime, branchTrf,
            branchTitle, newbranchPhs, newbranchAmp, newbranchTime, newbranchTrf,
            newbranchTitle, title;
    TextView deleteButton;

    public SeparationViewHolder(@NonNull View itemView) {
        super(itemView);
        init(itemView);
    }

    /**
     * changType, CurrentBranchType, NewBranchType, NewBranchTime, and the phase fields used for
     * type "1" must all be non-null, since each is compared with equals.
     */
    public void bindData(final ChangBranchPowerModel model, final int position, final RecyclerView recyclerView) {
        // Only "11", "12" and "13" set the heading; any other change type leaves it as it was.
        if (model.changType.equals("11")) {
            title.setText("افزایش داده میشود");
        } else if (model.changType.equals("12")) {
            title.setText("کاهش داده میشود");
        } else if (model.changType.equals("13")) {
            title.setText("کاهش ناشی از تفکیک");
        }


        // CurrentBranchTrf must be a decimal integer string, or parseInt throws
        // NumberFormatException. Codes 10 to 51 come in pairs that share a base label, and the
        // code ending in 1 adds a qualifier word, as 20 and 21 do. Code 0 has its own label, and
        // any unlisted code leaves the text unchanged.
        switch (Integer.parseInt(model.CurrentBranchTrf)) {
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


        // The bill id stays visible only when CurrentBranchType is neither "1" nor "2"; both of
        // those cases overwrite it with a type label below.
        branchTitle.setText(model.BillId + "");

        if (model.CurrentBranchType.equals("1")) {
            branchTitle.setText("عادی");
            if (model.CurrentBranchPhase.equals("1")) {
                branchPhs.setText("تک فاز");
            } else {
                branchPhs.setText("سه فاز");
            }
            branchAmp.setText(model.CurrentBranchAmper + " آمپر");
        } else if (model.CurrentBranchType.equals("2")) {
            branchTitle.setText("دیماندی");
            branchPhs.setText("قدرت");
            branchAmp.setText(model.CurrentBranchPower + "کیلو وات");
        }

        // The new tariff is shown as its raw code, unlike the current tariff, which is mapped to a
        // label above.
        newbranchTrf.setText(model.NewBranchTrf + "");

        // Any NewBranchTime other than "1" gets the second label.
        if (model.NewBranchTime.equals("1")) {
            newbranchTime.setText("دائم");
        } else {
            newbranchTime.setText("موقت");
        }
        if (model.NewBranchType.equals("1")) {
            newbranchTitle.setText("عادی");
            if (model.NewBranchPhase.equals("1")) {
                newbranchPhs.setText("تک فاز");
            } else {
                newbranchPhs.setText("سه فاز");
            }
            newbranchAmp.setText(model.NewBranchAmper + " آمپر");
        } else if (model.NewBranchType.equals("2")) {
            newbranchTitle.setText("دیماندی");
            newbranchPhs.setText("قدرت");
            newbranchAmp.setText(model.NewBranchPower + "کیلو وات");
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 2 distinguishes this row type in the call; NewBranchViewHolder passes 1.
                WaringDialog.deleteDialog(2, position, recyclerView);
            }
        });


    }

    /**
     * Ids with the n_ prefix fill the new-branch column, and the rest fill the current-branch
     * column.
     */
    private void init(View itemView) {

        branchPhs = itemView.findViewById(R.id.chbranch_phs_text);
        branchAmp = itemView.findViewById(R.id.chbranch_amp_text);
        branchTime = itemView.findViewById(R.id.chbranch_time_text);
        branchTrf = itemView.findViewById(R.id.chbranch_trf_text);
        branchTitle = itemView.findViewById(R.id.chbranch_title_text);
        newbranchPhs = itemView.findViewById(R.id.n_chbranch_phs_text);
        newbranchAmp = itemView.findViewById(R.id.n_chbranch_amp_text);
        newbranchTime = itemView.findViewById(R.id.n_chbranch_time_text);
        newbranchTrf = itemView.findViewById(R.id.n_chbranch_trf_text);
        newbranchTitle = itemView.findViewById(R.id.n_chbranch_title_text);
        title = itemView.findViewById(R.id.chtextView23);
        deleteButton = itemView.findViewById(R.id.chbutton2);

    }
}
