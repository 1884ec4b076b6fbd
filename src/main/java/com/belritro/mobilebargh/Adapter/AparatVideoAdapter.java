/*
 * Shows a RecyclerView list in which each row is a WebView that renders one HTML string from the
 * list passed to the constructor, and the item count is that list's size. Each holder turns on
 * JavaScript and attaches a WebChromeClient once, when it is created. Binding only reloads the
 * row's WebView with the string at that position.
 */
package com.belritro.mobilebargh.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

import java.util.ArrayList;

public class AparatVideoAdapter extends RecyclerView.Adapter<AparatVideoAdapter.VideoViewHolder> {

    Activity activity;
    ArrayList<String> videoList;
    ArrayList<String> videoTitleList;
    View rootView;

    public AparatVideoAdapter(Activity activity, ArrayList<String> videoList, ArrayList<String> videoTitleList) {
        this.activity = activity;
        this.videoList = videoList;
        this.videoTitleList = videoTitleList;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the rootView field
        // only keeps the most recently created row.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_video, parent, false);
        return new VideoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Each entry is already an HTML snippet for the embedded player
        holder.webView.loadDataWithBaseURL(null, videoList.get(position), "text/html", "utf-8", null);
        // Logs the raw snippet under the tag "aparat" on every bind, including each rebind of a
        // recycled row.
        Log.d("aparat",videoList.get(position));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        WebView webView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            webView = itemView.findViewById(R.id.videoWebView);
            // Set once per holder, so it stays on when the holder is recycled and rebound.
            webView.getSettings().setJavaScriptEnabled(true);
            // The anonymous WebChromeClient overrides nothing, so only the base class's default
            // handling applies.
            webView.setWebChromeClient(new WebChromeClient() {

            });
        }
    }
}
