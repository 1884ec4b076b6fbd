/*
 * Handles bills for the signed-in user: it checks whether any bill is stored locally, and
 * registers a new bill identifier with the server. Registration sends a bearer-token request whose
 * body carries the stored mobile number and one bill entry. Only when the server answers with
 * status 200 is the identifier saved locally and the body published in addBillResponse. Every
 * other outcome is reported through the shared error LiveData as a message.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainRespostory {
    public MutableLiveData<StandardResult> addBillResponse=new MutableLiveData<>();
    public MutableLiveData<ErrorHandler> error=new MutableLiveData<>();
    public MutableLiveData<AuthenticateResultService> authenticationResponse=new MutableLiveData<>();
    private MobileBarghRetServiceApi api;
    String token;
    String mobile;

    /**
     * The token and mobile number are read once here, so a token or number changed later is not
     * seen by this instance.
     */
    public MainRespostory(MobileBarghRetServiceApi api) {
        this.api = api;
        token= SecurityHelper.getToken();
        mobile= PreferencesHelper.load("cellphone");

    }


    /**
     * Answers synchronously: the returned LiveData already holds true when at least one BillRecord
     * is stored, else false.
     */
    public LiveData<Boolean> existBill(){
        MutableLiveData<Boolean> data=new MutableLiveData<>();
        List<BillRecord> records= BillRecord.listAll(BillRecord.class);
        if(records.size()>0)
            data.setValue(true);
        else
            data.setValue(false);
        return data;
    }
    public void addBill(String billIdentifier){
        Call<StandardResult> call=api.doAddBill(RetrofitUtil.getHeader(token),getAddBillBody(billIdentifier));
        call.enqueue(new Callback<StandardResult>() {
            @Override
            public void onResponse(Call<StandardResult> call, Response<StandardResult> response) {
                if (response.isSuccessful()){
                    if (response.body().status==200){
                        // Saving before publishing means observers of addBillResponse find the new
                        // record already stored.
                        insertBillRecord(billIdentifier);
                        addBillResponse.setValue(response.body());
                    }else
                        onFailure(call,new Throwable(new Gson().toJson(response.body())));

                }else {try {
                    // A failed HTTP status carries the server's error body text as the message; if
                    // reading it throws, that exception's message is used.
                    onFailure(call,new Throwable(response.errorBody().string()));
                } catch (Exception e) {
                    onFailure(call,new Throwable(e.getMessage()));
                }}
            }

            @Override
            public void onFailure(Call<StandardResult> call, Throwable t) {
                error.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });
    }



    private void insertBillRecord(String billIdentifier){
        new BillRecord(billIdentifier).save();}
    /**
     * Marks delivery through the app only, with an empty title.
     */
    private AddBillBody getAddBillBody(String billIdentifier){
        AddBillBody body=new AddBillBody(mobile,"0",null);
        BillData billData=new BillData();
        billData.BILL_IDENTIFIER=billIdentifier;
        billData.BillTitle="";
        billData.viaApp=true;
        billData.viaEmail=false;
        billData.viaPrint=false;
        billData.viaSms=false;
        body.addBillData(billData);
        return body;
    }
}
