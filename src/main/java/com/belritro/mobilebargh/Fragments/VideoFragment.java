/*
 * Loads a list of videos from a remote JSON API and shows them in a RecyclerView. onCreateView
 * inflates the layout and calls init, which creates the HTTP client and finds the list; only then
 * is the request queued, because getVideoFromApparat needs the client. The response arrives off
 * the main thread, where it is parsed into parallel lists of iframe HTML and titles, and the
 * adapter is then attached on the UI thread. A network failure, an empty result, an unexpected
 * shape or a parse error each end in showNoDataToast.
 */
package com.belritro.mobilebargh.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belritro.mobilebargh.Adapter.AparatVideoAdapter;
import com.belritro.mobilebargh.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    View rootView;
    RecyclerView videoRecyclerView;
    OkHttpClient client;
    /**
     * Endpoint that returns up to ten videos for one user; the response is expected to hold a
     * videobyuser array.
     */
    String VIDEO_URL = "https://www.aparat.com/etc/api/videoByUser/username/sampleuser/perpage/10";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied.
        rootView = inflater.inflate(R.layout.fragment_video, null);
        init(rootView);
        // Runs after init because the request uses client.
        getVideoFromApparat(VIDEO_URL);
        return rootView;
    }

    private void getVideoFromApparat(String videoUrl) {
        Request request = new Request.Builder()
                .url(videoUrl)
                .addHeader("USER-AGENT", "Mozilla/5.0")
                .addHeader("ACCEPT-LANGUAGE", "en-US,en;0.5")
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, so these callbacks must not touch
        // views directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNoDataToast();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into a string; the body can be consumed only once.
                String responseString = response.body().string();
                try {
                    JSONObject jsonVideo = new JSONObject(responseString);
                    // Only an object with exactly two top-level keys is accepted; any other shape
                    // is treated as no data.
                    if (jsonVideo.length() == 2) {
                        // A JSON null for videobyuser prints as the text null, which is how an
                        // empty result is detected.
                        if (!jsonVideo.get("videobyuser").toString().equals("null")) {
                            JSONArray jsonArray = new JSONArray(jsonVideo.get("videobyuser").toString());
                            ArrayList<String> videoFrameList = new ArrayList<>(jsonArray.length());
                            ArrayList<String> videoTitle = new ArrayList<>(jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonArrayObject = new JSONObject(jsonArray.get(i).toString());
                                // Each frame URL is wrapped in an iframe that fills its cell;
                                // videoFrameList and videoTitle share indexes, so item i's title
                                // matches its frame.
                                videoFrameList.add("<iframe width=\"100%\" height=\"100%\" src=" + jsonArrayObject.optString("frame") + " frameborder=\"0\" allowfullscreen></iframe>");
                                videoTitle.add(jsonArrayObject.optString("title"));
                            }
                            // Skips the UI update if the fragment was detached while the request
                            // was running.
                            final FragmentActivity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            // The adapter and layout manager are set on the UI thread because
                            // views may only be changed there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AparatVideoAdapter aparatVideoAdapter = new AparatVideoAdapter(activity, videoFrameList, videoTitle);
                                    videoRecyclerView.setHasFixedSize(true);
                                    videoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                    videoRecyclerView.setAdapter(aparatVideoAdapter);
                                }
                            });
                        } else {
                            showNoDataToast();
                        }
                    } else {
                        showNoDataToast();
                    }
                } catch (JSONException e) {
                    // A parse error ends in the same no-data toast as an empty result.
                    e.printStackTrace();
                    showNoDataToast();
                }
            }
        });
    }

    private void init(View rootView) {
        client = new OkHttpClient();
        videoRecyclerView = (RecyclerView) rootView.findViewById(R.id.video_list);
    }

    /**
     * Can be called from any thread: it posts the toast to the UI thread and does nothing if the
     * fragment has no activity.
     */
    private void showNoDataToast() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "اطلاعاتی دریافت نشد", Toast.LENGTH_LONG).show();
            }
        });
    }

}
