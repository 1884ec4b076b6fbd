/*
 * Downloads the user's bills from the server, replaces the local BillRecord table with them, and
 * fetches a bill document. retrieveBills sends a body that holds only the mobile number. On status
 * 200 it first rewrites the table through insertBills and then publishes the data to billList, so
 * billList observers run after the table is rewritten. Failures from both requests land in the
 * shared error LiveData as raw messages for ErrorHandler.showError.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Utility.Util.BillUtility;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.GetBillData;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillServiceRepository {

    public MutableLiveData<GetBillData> billList = new MutableLiveData<>();
    public MutableLiveData<ErrorHandler> error = new MutableLiveData<>();
    public MutableLiveData<String> billsInserted = new MutableLiveData<>();

    private MobileBarghRetServiceApi api;

    public BillServiceRepository(MobileBarghRetServiceApi api) {
        this.api = api;
    }

    /**
     * Here the caller passes the token in, whereas getBillDocument reads it from SecurityHelper on
     * every call.
     */
    public void retrieveBills(String token, String mobileNo) {

        Call<StandardResult> getAllBills = api.doGetBills(RetrofitUtil.getHeader(token),
                getAllBillsBody(mobileNo));

        getAllBills.enqueue(new Callback<StandardResult>() {
            @Override
            public void onResponse(Call<StandardResult> call, Response<StandardResult> response) {

                if (response.isSuccessful()) {

                    if (response.body().status == 200) {

                        insertBills(response.body().data);
                        billList.setValue(response.body().data);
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
            public void onFailure(Call<StandardResult> call, Throwable t) {
                error.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });
    }

    /**
     * Full replace: every existing BillRecord is deleted before the new ones are saved, so bills
     * absent from the response disappear locally and an empty list leaves the table empty;
     * billData.billData must be non-null.
     */
    public void insertBills(GetBillData billData) {
        BillRecord.deleteAll(BillRecord.class);
        for (com.belritro.mobilebargh.service.model.BillData data : billData.billData) {
            BillRecord record = getBillRecord(data);
            record.save();
        }
        // postValue hands the value to the main thread from any calling thread, so this works even
        // if insertBills runs off the main thread.
        billsInserted.postValue("شناسه ها افزوده شد");
    }

    /**
     * Boolean.valueOf(String) is true only for "true" in any letter case, so "True" gives true
     * while "1" or null give false; exData must be non-null.
     */
    private BillRecord getBillRecord(com.belritro.mobilebargh.service.model.BillData data) {
        BillRecord record = new BillRecord();
        // Stored ids are the output of BillUtility.correctBillIdentifier, not the raw server
        // value.
        record.mBillId = BillUtility.correctBillIdentifier(data.bill_identifier);
        record.mBillTitle = data.billtitle;
        record.mShouldPrint = Boolean.valueOf(data.viaprint);
        record.mShouldSMS = Boolean.valueOf(data.viasms);
        record.mShouldPush = Boolean.valueOf(data.viaapp);

        record.mFirstName = data.exData.firstName;
        record.mLastName = data.exData.lastName;
        record.mFabrikNo = data.exData.fabricNumber;
        return record;
    }

    /**
     * Produces {"MobileNo": mobileNo}; a null mobileNo is added as a JSON null.
     */
    public JsonObject getAllBillsBody(String mobileNo) {
        JsonObject bodyForGetBills = new JsonObject();
        bodyForGetBills.addProperty("MobileNo", mobileNo);
        return bodyForGetBills;
    }

    /**
     * Returns a new LiveData that is set only on status 200; the token is read fresh at call time.
     */
    public LiveData<ResultService> getBillDocument(JsonObject requestBody) {
        MutableLiveData<ResultService> result = new MutableLiveData<>();

        Call<ResultService> getBillDoc = api.doGetLastBillDocument(RetrofitUtil.getHeader(token()), requestBody);
        getBillDoc.enqueue(new Callback<ResultService>() {
            @Override
            public void onResponse(Call<ResultService> call, Response<ResultService> response) {
                if (response.isSuccessful()) {

                    if (response.body().status == 200)
                        result.setValue(response.body());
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
                error.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });

        return result;
    }

    private String token(){
       return SecurityHelper.getToken();
    }

}
