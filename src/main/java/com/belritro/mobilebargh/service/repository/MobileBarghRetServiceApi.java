/*
 * Retrofit declarations for the app's HTTP calls. Each method returns an unexecuted Call that the
 * caller must enqueue or execute. The authenticate, sign-in and sign-up calls take no per-call
 * headers, while every ebills and CustomService call takes a header map from the caller. Paths
 * begin with a slash, so Retrofit resolves them from the host root of the base URL rather than
 * appending them to its path.
 */
package com.belritro.mobilebargh.service.repository;

import com.belritro.mobilebargh.model_.AddBillBody;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.model.BranchResponse;
import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.service.model.SendReportBody;
import com.belritro.mobilebargh.service.model.StandardResponse;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.model.UpdateBillBody;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MobileBarghRetServiceApi {
    /**
     * Only this call and doSignUp declare the JSON Content-Type header explicitly.
     */
    @POST("/api/AuthService/Authenticate")
    @Headers({"Content-Type: application/json"})
    Call<AuthenticateResultService> doAuthenticate(@Body JsonObject params);

    /**
     * The mobile number becomes a path segment, and Retrofit URL-encodes it because encoded is
     * left at its default of false.
     */
    @GET("/api/AuthService/LoginUser/{mobileNo}")
    Call<StandardResult> doSignIn(@Path("mobileNo") String mobileNo);

    @POST("/api/AuthService/RegisterUser/")
    @Headers({"Content-Type: application/json"})
    Call<StandardResult> doSignUp(@Body JsonObject params);

    /**
     * The caller builds the header map for each request, so every entry it holds, such as an
     * authorization value, is added to this request only. The same applies to each call below.
     */
    @POST("/api/ebills/removebill")
    Call<StandardResult> doRemoveBill(@HeaderMap Map<String, String> headers, @Body JsonObject params);

    @POST("/api/ebills/getbills")
    Call<StandardResult> doGetBills(@HeaderMap Map<String, String> headers, @Body JsonObject params);

    @POST("/api/ebills/addbill")
    Call<StandardResult> doAddBill(@HeaderMap Map<String, String> headers, @Body AddBillBody params);

    /**
     * Unlike the other bill calls, this one replies with StandardResponse rather than
     * StandardResult.
     */
    @POST("/api/ebills/updatebill")
    Call<StandardResponse> doUpdateBill(@HeaderMap Map<String, String> headers, @Body UpdateBillBody params);

    @POST("/api/ebills/GetBranchData")
    Call<BranchResponse> doGetBranchData(@HeaderMap Map<String, String> headers, @Body JsonObject params);

    @POST("/api/CustomService/AddRequestBlackOut")
    Call<BlackoutResult> doRequestBlackout(@HeaderMap Map<String, String> headers, @Body JsonObject params);

    @POST("/api/CustomService/TraceRequest")
    Call<FollowupDetails> doFollowupDetails(@HeaderMap Map<String, String> headers, @Body JsonObject params);

    /**
     * Report submission reuses the blackout result model for its reply.
     */
    @POST("/api/CustomService/sendreport")
    Call<BlackoutResult> doSendReport(@HeaderMap Map<String, String> headers, @Body SendReportBody params);

    /**
     * This call and doSaveDeviceToken both reply with the generic ResultService model.
     */
    @POST("/api/ebills/GetLastBillDocument")
    Call<ResultService> doGetLastBillDocument(@HeaderMap Map<String, String> headers, @Body JsonObject params);

    @POST("/api/customservice/SaveDeviceToken")
    Call<ResultService> doSaveDeviceToken(@HeaderMap Map<String, String> headers, @Body JsonObject params);
}
