/*
 * Sends a problem report to the server with a bearer token read fresh for each call, and turns the
 * reply into LiveData updates. A reply with status 200 is published in sendReportResponse and then
 * stored as a FollowUpRecord, which is what FollowUpRepository later lists. A non-200 body is
 * serialized to JSON and an HTTP error uses its error body text. Both go to errorHandler, like
 * network failures.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.model.SendReportBody;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendReportRepository {
    private MobileBarghRetServiceApi serviceApi;
    public MutableLiveData<BlackoutResult> sendReportResponse=new MutableLiveData<>();
    public MutableLiveData<ErrorHandler> errorHandler=new MutableLiveData<>();

    public SendReportRepository(MobileBarghRetServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    public void sendReport(SendReportBody body){
        serviceApi.doSendReport(RetrofitUtil.getHeader(token()),body).enqueue(new Callback<BlackoutResult>() {
            @Override
            public void onResponse(Call<BlackoutResult> call, Response<BlackoutResult> response) {
                if (response.isSuccessful()){
                    if (response.body().status==200){
                        sendReportResponse.postValue(response.body());
                        insertBlackoutReport(response.body());
                    }else
                        onFailure(call,new Throwable(new Gson().toJson(response.body())));

                }else {
                    try {
                        onFailure(call,new Throwable(response.errorBody().string()));
                    } catch (Exception e) {
                        onFailure(call,new Throwable(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BlackoutResult> call, Throwable t) {
                // Each failure replaces the previous value in errorHandler, then cancels the call.
                errorHandler.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });
    }

    /**
     * Copies the reply's trace number, remote trace number, data and request type into a new
     * stored record; the reply's data object must not be null.
     */
    public void insertBlackoutReport(BlackoutResult blackoutResult) {
        new FollowUpRecord(blackoutResult.data.traceNo,blackoutResult.data.remoteTraceNo,blackoutResult.data.data,blackoutResult.data.requesttype).save();
    }

    private String token(){
        return SecurityHelper.getToken();
    }

}
