/*
 * Feeds a RecyclerView from a plain string array. onCreateViewHolder builds each row in code as a
 * padded full-width TextView, onBindViewHolder copies the string at the bound position into it,
 * and getItemCount reports the array length. The array is kept by reference, so the rows show what
 * the caller's array holds when each row is bound.
 */
package com.belritro.mobilebargh.ManageConsumption;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row per blackout notice of the given data set, each a text line.
 */
public class BlackoutNewsAdapter extends RecyclerView.Adapter<BlackoutNewsAdapter.ViewHolder> {

    /**
     * Set only by the constructor; a null array makes getItemCount throw, so callers pass an empty
     * array for no notices.
     */
    private String[] mDataset;

    public BlackoutNewsAdapter(String[] dataset) {
        mDataset = dataset;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pixel sizes are dp times density: at density 2.0 the 16 dp padding becomes 32 px and the
        // 1 dp bottom margin becomes 2 px.
        float density = parent.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(parent.getContext());
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(0xffffffff);
        int padding = (int) (16 * density);
        textView.setPadding(padding, padding, padding, padding);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1 dp bottom margin leaves a gap under each white row, where whatever lies behind the
        // list shows through as a separator line.
        params.bottomMargin = (int) (1 * density);
        textView.setLayoutParams(params);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position lies in 0 to length minus 1, the range getItemCount reported.
        holder.textView.setText(mDataset[position]);
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
