/*
 * Sends blackout reports to the server and records each accepted one locally as a FollowUpRecord.
 * sendBlackoutReport reads the current token, builds its own JSON and bearer headers, and on
 * status 200 publishes the result to followUpResult and saves the follow-up record. Other outcomes
 * reach errorHandler as raw messages.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackoutRepository {

    private MobileBarghRetServiceApi serviceApi;

    public MutableLiveData<ErrorHandler> errorHandler = new MutableLiveData<>();
    public MutableLiveData<BlackoutResult> followUpResult = new MutableLiveData<>();

    public BlackoutRepository(MobileBarghRetServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    /**
     * Requires data.data to be non-null; the record keeps the local and remote trace numbers, the
     * inner data and the request type.
     */
    public void insertBlackoutReport(BlackoutResult data) {
        FollowUpRecord followUpRecord = new FollowUpRecord(data.data.traceNo, data.data.remoteTraceNo, data.data.data, data.data.requesttype);
        followUpRecord.save();
    }

    public void sendBlackoutReport(JsonObject request) {

        String token = SecurityHelper.getToken();
        Call<BlackoutResult> reportBlackout =
                serviceApi.doRequestBlackout(getHeader(token), request);
        reportBlackout.enqueue(new Callback<BlackoutResult>() {
            @Override
            public void onResponse(Call<BlackoutResult> call, Response<BlackoutResult> response) {
                if (response.isSuccessful()) {
                    // postValue defers delivery to the main thread, so when this callback runs
                    // there, the record below is saved before observers receive the result.
                    if (response.body().status == 200) {
                        //insert record to database
                        followUpResult.postValue(response.body());
                        insertBlackoutReport(response.body());
                    } else
                        onFailure(call, new Throwable(new Gson().toJson(response.body())));
                } else {
                    try {
                        onFailure(call, new Throwable(response.errorBody().string()));
                    } catch (IOException e) {
                        onFailure(call, new Throwable(e.getMessage()));
                    }
                }

            }

            @Override
            public void onFailure(Call<BlackoutResult> call, Throwable t) {
                errorHandler.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();

            }
        });
    }

    /**
     * Example: token abc gives Authorization "bearer abc"; a null token yields "bearer null"
     * through string concatenation.
     */
    public Map<String, String> getHeader(String token) {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Authorization", "bearer " + token);
        return header;
    }

}
