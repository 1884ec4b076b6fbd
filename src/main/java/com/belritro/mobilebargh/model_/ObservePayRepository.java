/*
 * fetchBranchData sends an asynchronous call with a header built from the stored token and routes
 * the outcome into two LiveData fields. A successful HTTP reply whose body status is 200 sets
 * branchDataResult. A body with another status, an HTTP error, or an error body that cannot be
 * read all go through onFailure, which posts an ErrorHandler with the message to errorHandler.
 * Callers observe both fields. setValue is usable here because Retrofit on Android delivers its
 * callbacks on the main thread.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.BranchResponse;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a bill's branch data (POST api/ebills/GetBranchData). The reply arrives on
 * branchDataResult, any failure on errorHandler.
 */
public class ObservePayRepository {

    private MobileBarghRetServiceApi serviceApi;

    public MutableLiveData<ErrorHandler> errorHandler = new MutableLiveData<>();
    public MutableLiveData<BranchResponse> branchDataResult = new MutableLiveData<>();

    public ObservePayRepository(MobileBarghRetServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    /**
     * The request carries BILL_IDENTIFIER and MobileNo; the token is read on every call.
     */
    public void fetchBranchData(JsonObject request) {

        String token = SecurityHelper.getToken();
        Call<BranchResponse> branchData =
                serviceApi.doGetBranchData(RetrofitUtil.getHeader(token), request);
        branchData.enqueue(new Callback<BranchResponse>() {
            @Override
            public void onResponse(Call<BranchResponse> call, Response<BranchResponse> response) {
                if (response.isSuccessful()) {
                    // An HTTP success is not enough: the body's own status must also be 200.
                    if (response.body().status == 200) {
                        branchDataResult.setValue(response.body());
                    } else {
                        // a reply with an error status carries its own messages
                        BranchResponse body = response.body();
                        // Example: an errors array whose first entry has ErrorMsg "x" yields the
                        // message "x". A null or empty errors array falls back to body.message.
                        onFailure(call, new Throwable(body.errors != null && body.errors.length > 0
                                ? body.errors[0].ErrorMsg : body.message));
                    }
                } else {
                    try {
                        // For a non-2xx reply, the raw error body text becomes the message that
                        // errorHandler receives.
                        onFailure(call, new Throwable(response.errorBody().string()));
                    } catch (IOException e) {
                        onFailure(call, new Throwable(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                errorHandler.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });
    }
}
