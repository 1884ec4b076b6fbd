/*
 * RecyclerView adapter for follow-up records. Each row is data-bound to a FollowUp built from the
 * record at its position, and one click callback is bound when each holder is created.
 * setFollowUpList replaces the whole list and redraws it. Until it is called, the adapter shows no
 * rows.
 */
package com.belritro.mobilebargh.view_.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.databinding.FollowupListItemBinding;
import com.belritro.mobilebargh.model_.FollowUp;
import com.belritro.mobilebargh.view_.callBack.FollowUpClickCallBack;

import java.util.List;

public class FollowUpRequestRecyclerAdapter extends RecyclerView.Adapter<FollowUpRequestRecyclerAdapter.ViewHolder> {

    List<FollowUpRecord> mList;
    @Nullable
    private final FollowUpClickCallBack mCallBack;

    public FollowUpRequestRecyclerAdapter(@Nullable FollowUpClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The list is stored by reference, not copied. Later changes to it appear only after another
     * notify call.
     */
    public void setFollowUpList(List<FollowUpRecord> followUpRecordDBList) {
        this.mList = followUpRecordDBList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FollowupListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.followup_list_item, parent, false);
        // The callback is bound once per holder rather than on each bind, since the final field
        // never changes. It may be null.
        binding.setCallback(mCallBack);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new FollowUp is built on every bind, copying four fields from the record at this
        // position.
        FollowUp followUp = new FollowUp();
        followUp.data = mList.get(position).data;
        followUp.remoteTraceNo = mList.get(position).remoteTraceNo;
        followUp.requestType = mList.get(position).requestType;
        followUp.traceNo = mList.get(position).traceNo;
        holder.binding.setModel(followUp);
        // Applies the model immediately so the row is laid out with its new content before it is
        // drawn, not on a later frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list means setFollowUpList has not been called yet, and it counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final FollowupListItemBinding binding;

        public ViewHolder(FollowupListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
