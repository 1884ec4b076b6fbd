/*
 * RecyclerView adapter for the bill management list. Rows bind a BillData model directly and share
 * one callback for the remove and edit actions. setList replaces the whole list. update and remove
 * change single rows in place, using positions that getPosition finds by equals.
 */
package com.belritro.mobilebargh.view_.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.RowManageBillBinding;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.view_.callBack.ManageBillCallBack;

import java.util.List;

public class ManageBillAdapter2 extends RecyclerView.Adapter<ManageBillAdapter2.ViewHolder> {

    private List<BillData> mList;
    @Nullable
    private ManageBillCallBack mCallBack;

    public ManageBillAdapter2(@Nullable ManageBillCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Stores the caller's list by reference. update and remove then modify that same list, so the
     * caller sees those changes as well.
     */
    public void setList(List<BillData> billData) {
        mList = billData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowManageBillBinding rowManageBillBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_manage_bill, parent, false);
        // One callback object serves every row; it may be null.
        rowManageBillBinding.setCallBack(mCallBack);
        return new ViewHolder(rowManageBillBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setModel(mList.get(position));
        holder.binding.executePendingBindings();
    }

    public void update(BillData findedModel, int position) {
        // A position of -1, as getPosition returns for a missing item, is skipped. The model also
        // goes along as a change payload for the notified row.
        if (position > -1) {
            mList.set(position, findedModel);
            notifyItemChanged(position, findedModel);
        }
    }

    public void remove(BillData selectedModel) {
        // indexOf uses equals, so the first equal element is removed, and an item not in the list
        // is ignored.
        int index = mList.indexOf(selectedModel);
        if (index > -1) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public int getPosition(BillData billData) {
        // Returns -1 when no element equals billData. The result can be passed straight to update,
        // which skips -1.
        return mList.indexOf(billData);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setList has supplied a list.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RowManageBillBinding binding;

        public ViewHolder(RowManageBillBinding rowManageBillBinding) {
            super(rowManageBillBinding.getRoot());
            this.binding = rowManageBillBinding;
        }
    }
}
