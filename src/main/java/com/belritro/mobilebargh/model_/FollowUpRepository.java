/*
 * Supplies follow-up data from two places: FollowUpRecord rows stored on the device, and a details
 * request sent through the injected service API. That request carries a bearer token read fresh
 * for each call. The stored list and any request errors go out through the two public LiveData
 * fields, while each details request returns its own LiveData. errorHandler is shared by all
 * requests, so an observer cannot tell which one failed.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUpRepository {
    private MobileBarghRetServiceApi serviceApi;
    public MutableLiveData<List<FollowUpRecord>> mFollowUpList =new MutableLiveData<>();
    public MutableLiveData<ErrorHandler> errorHandler=new MutableLiveData<>();
    public FollowUpRepository(MobileBarghRetServiceApi Api) {
        this.serviceApi = Api;
    }
    public void FetchFollowUpList() {
      // Reads every stored record at once; postValue lets this be called off the main thread.
      List<FollowUpRecord> followUps=FollowUpRecord.listAll(FollowUpRecord.class);

        mFollowUpList.postValue(followUps);
    }
    /**
     * The returned LiveData only ever gets a body whose status is 200. A non-200 body serialized
     * to JSON, an HTTP error body, or a failure message goes to errorHandler instead.
     */
    public LiveData<FollowupDetails> FetchFollowupDetails(JsonObject body){
        MutableLiveData<FollowupDetails> result =new MutableLiveData<>();
        serviceApi.doFollowupDetails(RetrofitUtil.getHeader(token()),body).enqueue(new Callback<FollowupDetails>() {
            @Override
            public void onResponse(Call<FollowupDetails> call, Response<FollowupDetails> response) {
                if (response.isSuccessful()){
                    if (response.body().status==200)
                        result.postValue(response.body());
                    else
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
            public void onFailure(Call<FollowupDetails> call, Throwable t) {
                errorHandler.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();

            }
        });
        return result;
    }

    private String token(){
        return SecurityHelper.getToken();
    }

}
