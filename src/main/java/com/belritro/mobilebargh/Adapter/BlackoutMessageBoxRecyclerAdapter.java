/*
 * Declares a RecyclerView adapter with a nested ViewHolder. getItemCount returns zero, so
 * RecyclerView never asks it to create or bind a row.
 */
package com.belritro.mobilebargh.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class BlackoutMessageBoxRecyclerAdapter extends RecyclerView.Adapter<BlackoutMessageBoxRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private int layoutRes;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
