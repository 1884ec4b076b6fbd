/*
 * Feeds a RecyclerView from a list of SeperationModel items whose type field picks both the row
 * layout and the holder class. On each bind the item's object is turned into a string and parsed
 * by Gson into ChangBranchPowerModel or NewBranchDataModel. The holder then receives that model
 * together with the position and the RecyclerView.
 */
package com.belritro.mobilebargh.Activities;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.Models.ChangBranchPowerModel;
import com.belritro.mobilebargh.Models.NewBranchDataModel;
import com.belritro.mobilebargh.Models.SeperationModel;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.ViewHolder.NewBranchViewHolder;
import com.belritro.mobilebargh.ViewHolder.SeparationViewHolder;
import com.google.gson.Gson;

import java.util.List;

// view types: 1 = change branch power row, 2 = new branch row
public class SeperationAdapter extends RecyclerView.Adapter {


    /**
     * Passed to each holder on bind; the adapter itself never reads it.
     */
    RecyclerView recyclerView;
    List<SeperationModel> seperationModels;

    public SeperationAdapter ( List<SeperationModel> seperationModels , RecyclerView recyclerView){
        this.seperationModels = seperationModels;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType){

            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chang_list,parent,false);
                viewHolder = new SeparationViewHolder(view);
                break;}
                case 2:{
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adi_branch , parent , false);
                    viewHolder = new NewBranchViewHolder(view);
                    break;}
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switches on the same type value that getItemViewType returns, so the cast matches the
        // holder onCreateViewHolder built for that type.
        switch (seperationModels.get(position).type){

            case 1: {
                // object.toString() must produce JSON for the target class; the parse is repeated
                // on every bind of this position.
                ChangBranchPowerModel changBranchPowerModel = new Gson().fromJson(seperationModels.get(position).object.toString() , ChangBranchPowerModel.class);
                ((SeparationViewHolder)holder).bindData(changBranchPowerModel , position , recyclerView);
                break;
            }
            case 2:{
                NewBranchDataModel newBranchDataModel = new Gson().fromJson(seperationModels.get(position).object.toString() , NewBranchDataModel.class);
                ((NewBranchViewHolder)holder).bindData(newBranchDataModel , position , recyclerView);
                break;

            }

        }

    }

    @Override
    public int getItemCount() {
        return seperationModels.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Types 1 and 2 pass through unchanged; any other type yields -1.
        switch (seperationModels.get(position).type){
            case 1:
                return 1;
            case 2:
                return 2;


        }
        return -1;
    }
}
