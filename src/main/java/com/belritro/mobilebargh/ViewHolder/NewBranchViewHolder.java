/*
 * Holds the text views of one new-branch row in a RecyclerView and fills them from a
 * NewBranchDataModel. The constructor looks up each view once. bindData then maps the model's
 * coded string fields to fixed labels and hooks the delete button to WaringDialog.deleteDialog.
 */
package com.belritro.mobilebargh.ViewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog;
import com.belritro.mobilebargh.Models.NewBranchDataModel;
import com.belritro.mobilebargh.R;

public class NewBranchViewHolder extends RecyclerView.ViewHolder {

    TextView branchPlace , branchPhs , branchAmp , branchTrf , branchTime , branchTitle;
    TextView deleteButton;
    public NewBranchViewHolder( @NonNull View itemView) {
        super(itemView);
        init(itemView);
    }

    public void bindData(final NewBranchDataModel model, final int position, final RecyclerView recyclerView){
        // String concatenation shows a null field as the text "null" rather than throwing.
        branchPlace.setText(""+model.BranchPlace);
        branchTrf.setText(""+model.BranchTrf);
        // BranchTime, BranchType and, for type "1", BranchPhase must be non-null, or equals throws
        // NullPointerException. Any BranchTime other than "1" gets the second label.
        if(model.BranchTime.equals("1")){
            branchTime.setText("دائم");
        }else{
            branchTime.setText("موقت");
        }
        // A type other than "1" or "2" leaves the title, phase and ampere views unchanged, so a
        // recycled row keeps the previous row's text there.
        if(model.BranchType.equals("1")){
            branchTitle.setText("عادی");
            if(model.BranchPhase.equals("1")){
                branchPhs.setText("تک فاز");
            }else {
                branchPhs.setText("سه فاز");
            }
            branchAmp.setText(model.BranchAmper +" آمپر");
        }else if(model.BranchType.equals("2")){
            branchTitle.setText("دیماندی");
            branchPhs.setText("قدرت");
            branchAmp.setText(model.BranchPower + "کیلو وات");
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument 1 marks this row type, while the separation row passes 2; the
                // position passed is the one captured at bind time.
                WaringDialog.deleteDialog(1 , position,recyclerView);
            }
        });
    }

    private void init(View itemView) {
        branchPlace = itemView.findViewById(R.id.branch_place_text);
        branchPhs = itemView.findViewById(R.id.branch_phs_text);
        branchAmp = itemView.findViewById(R.id.branch_amp_text);
        branchTime = itemView.findViewById(R.id.branch_time_text);
        branchTrf =itemView.findViewById(R.id.branch_trf_text);
        branchTitle = itemView.findViewById(R.id.branch_title_text);
        deleteButton = itemView.findViewById(R.id.button2);
    }
}
