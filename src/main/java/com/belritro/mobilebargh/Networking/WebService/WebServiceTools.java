/*
 * Fetches branch data for a bill number from the web service and keeps the raw response body in
 * the shared jsonString field, which getJsonString returns. Two routes fill that field.
 * getUserInfoWithGhabzNo enqueues an OkHttp call whose callback writes the body on OkHttp's own
 * thread. CurrentBranchAsync makes a blocking call in doInBackground and writes the result in
 * onPostExecute on the main thread. Both send the same GET to getBaseUrl plus the branch-data path
 * and the bill number, with a Token header. Until one of these has run, getJsonString returns
 * whatever was stored before.
 */
package com.belritro.mobilebargh.Networking.WebService;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Networking.WSHelper;
import com.belritro.mobilebargh.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebServiceTools extends WSHelper {
    private Context context;
    public String jsonString;

    public WebServiceTools(Context context) {
        this.context = context;
    }
    public void getUserInfoWithGhabzNo(String ghabzNo)
    {
        OkHttpClient client = new OkHttpClient();
        Request request=new Request.Builder()
                .url(getBaseUrl()+"/api/CustomService/GetSimpleBranchDataView/" +ghabzNo)
                .addHeader("Token", SecurityHelper.getToken())
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp's thread has no looper, so the toast is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, context.getResources().getString(R.string.falture_Get_info)+ "\n" +e.toString(), Toast.LENGTH_LONG).show());

            }

            @Override
            public void onResponse(Call call, Response response)  throws IOException{
                // The body is stored whatever the HTTP status. CurrentBranchAsync, by contrast,
                // keeps only a successful body.
                jsonString = response.body().string();

            }

        });
    }

    @Override
    public String getJsonString() {
        return jsonString;
    }

    public class CurrentBranchAsync extends AsyncTask<String, Void, String> {
        ProgressBar progressBar = new ProgressBar(context);

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This runs on the main thread after doInBackground. An empty string here means a
            // non-2xx reply or an IOException.
            jsonString = s;
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "";
            // With no argument the bill number is empty, so the URL ends at the path's trailing
            // slash.
            String ghabzNo = strings != null && strings.length > 0 ? strings[0] : "";
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(getBaseUrl() + "/api/CustomService/GetSimpleBranchDataView/" + ghabzNo).addHeader("Token", SecurityHelper.getToken()).get().build();
            try {
                Response webServiceResponse = client.newCall(request).execute();
                // Only a 2xx body is returned. Otherwise the response is closed and "" is
                // returned, just as after an IOException.
                if (webServiceResponse.isSuccessful()) {
                    response = webServiceResponse.body().string();
                }
                else
                    webServiceResponse.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
