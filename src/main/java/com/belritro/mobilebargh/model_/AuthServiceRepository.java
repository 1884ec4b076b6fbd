/*
 * Runs the sign-in, sign-up, authentication and device-token calls asynchronously through the
 * service API. Each of the four methods returns a new LiveData that gets the response body only
 * when the HTTP call succeeds and the body's status is 200. Every other outcome goes through
 * onFailure and is published on the one shared error LiveData, so an observer of error sees
 * failures from all four calls. The authentication call also stores the returned token and
 * timestamp through SecurityHelper before it publishes the result.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthServiceRepository {

    /**
     * Shared by all requests of this instance; it holds the latest failure, with the raw message
     * left for ErrorHandler.showError to interpret.
     */
    public MutableLiveData<ErrorHandler> error = new MutableLiveData<>();

    private MobileBarghRetServiceApi serviceApi;

    public AuthServiceRepository(MobileBarghRetServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    /**
     * Returns at once with an empty LiveData; the value arrives later from the callback and stays
     * unset on any failure.
     */
    public LiveData<StandardResult> signIn(String mobileNo) {

        final MutableLiveData<StandardResult> standardResult = new MutableLiveData<>();

        Call<StandardResult> signInCall = serviceApi.doSignIn(mobileNo);

        signInCall.enqueue(new Callback<StandardResult>() {
            @Override
            public void onResponse(Call<StandardResult> call, Response<StandardResult> response) {

                // Retrofit on Android runs enqueue callbacks on the main thread, which is what
                // lets setValue be used here instead of postValue.
                if (response.isSuccessful()) {

                    if (response.body().status == 200)
                        standardResult.setValue(response.body());
                    else
                        // onFailure is called directly, so the body as JSON becomes the message
                        // that ErrorHandler.showError later parses.
                        onFailure(call, new Throwable(new Gson().toJson(response.body())));
                } else {
                    // For non-2xx responses the error body text becomes the message; reading it
                    // can throw IOException, and then only that exception's message is reported.
                    try {
                        onFailure(call, new Throwable(response.errorBody().string()));

                    } catch (IOException e) {
                        onFailure(call, new Throwable(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<StandardResult> call, Throwable t) {
                // The message may be a JSON-serialized body, an error body string or an exception
                // message; ErrorHandler stores it unparsed.
                error.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });

        return standardResult;
    }

    /**
     * Same flow as signIn, but it sends the sign-up JSON body instead of a mobile number.
     */
    public LiveData<StandardResult> signUp(JsonObject body) {
        final MutableLiveData<StandardResult> standardResult = new MutableLiveData<>();

        Call<StandardResult> signUpCall = serviceApi.doSignUp(body);

        signUpCall.enqueue(new Callback<StandardResult>() {
            @Override
            public void onResponse(Call<StandardResult> call, Response<StandardResult> response) {

                if (response.isSuccessful()) {

                    if (response.body().status == 200)
                        standardResult.setValue(response.body());
                    else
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
            public void onFailure(Call<StandardResult> call, Throwable t) {
                error.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });

        return standardResult;
    }

    public LiveData<AuthenticateResultService> authentication(JsonObject body) {

        final MutableLiveData<AuthenticateResultService> authenticateResultService = new MutableLiveData<>();

        // On status 200 the body's data.token is read, so data must be present in every successful
        // authentication response.
        Call<AuthenticateResultService> credential = serviceApi.doAuthenticate(body);

        credential.enqueue(new Callback<AuthenticateResultService>() {
            @Override
            public void onResponse(Call<AuthenticateResultService> call, Response<AuthenticateResultService> response) {

                if (response.isSuccessful()) {

                    // The token and timestamp are saved before the result is published, so the
                    // stored authentication data is already in place when any observer reacts to
                    // the success.
                    if (response.body().status == 200) {
                        SecurityHelper.saveAthenticationData(
                                response.body().data.token,
                                response.body().timeStamp);

                        authenticateResultService.setValue(response.body());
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
            public void onFailure(Call<AuthenticateResultService> call, Throwable t) {
                error.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });

        return authenticateResultService;
    }

    /**
     * Unlike the other calls, here the caller supplies the request headers, and failures are
     * tagged ErrorType.normal instead of leaving the type null.
     */
    public LiveData<ResultService> sendRegisterDataToFCM(Map<String, String> headers, JsonObject bodyToken) {

        final MutableLiveData<ResultService> resultService = new MutableLiveData<>();

        Call<ResultService> doSaveDeviceToken = serviceApi.doSaveDeviceToken(headers, bodyToken);

        doSaveDeviceToken.enqueue(new Callback<ResultService>() {
            @Override
            public void onResponse(Call<ResultService> call, Response<ResultService> response) {

                if (response.isSuccessful()) {

                    if (response.body().status == 200)
                        resultService.setValue(response.body());
                    else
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
            public void onFailure(Call<ResultService> call, Throwable t) {
                error.setValue(new ErrorHandler(t.getMessage(), ErrorHandler.ErrorType.normal));
                call.cancel();
            }
        });

        return resultService;
    }

}
