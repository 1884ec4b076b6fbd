/*
 * Serves bills from the local BillRecord table and sends bill removal and update requests to the
 * server. Local reads convert each BillRecord into the service-model BillData and publish the list
 * through LiveData fields held by the instance, so repeated calls return the same LiveData object.
 * The two single-record lookups query the M_Bill_ID column and report more than one match on the
 * public errorHandler, which also receives every server failure. The token for server requests is
 * read once, in the constructor that takes the service API.
 */
package com.belritro.mobilebargh.model_;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.BillExtraData;
import com.belritro.mobilebargh.service.model.StandardResponse;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.model.UpdateBillBody;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillRepository {

    /**
     * Singleton slot filled by getInstance, which uses the no-argument constructor, so that
     * instance has no service API, token or mobile.
     */
    private static BillRepository billRepository;
    private List<BillRecord> mBillRecord;
    private MobileBarghRetServiceApi serviceApi;
    private MutableLiveData<ArrayList<com.belritro.mobilebargh.service.model.BillData>> mBillIdList = new MutableLiveData<>();
    private MutableLiveData<ArrayList<com.belritro.mobilebargh.service.model.BillData>> mBillDataList = new MutableLiveData<>();
    public MutableLiveData<ErrorHandler> errorHandler = new MutableLiveData<>();
    /**
     * Captured at construction; later token changes do not reach requests made by this instance.
     */
    String token;
    String mobile;

    public BillRepository() {
    }

    public BillRepository(MobileBarghRetServiceApi serviceApi) {
        this.serviceApi = serviceApi;

        token = SecurityHelper.getToken();
        mobile = PreferencesHelper.load("cellphone");
    }

    public synchronized static BillRepository getInstance() {
        if (billRepository == null) {
            billRepository = new BillRepository();
        }
        return billRepository;
    }

    /**
     * Runs synchronously and calls setValue, so it must be called on the main thread; an empty
     * table publishes null rather than an empty list.
     */
    public LiveData<ArrayList<com.belritro.mobilebargh.service.model.BillData>> getBillDataList() {

        ArrayList<com.belritro.mobilebargh.service.model.BillData> billDataList;

        // mBillRecord is overwritten by each read and holds the rows from the latest one.
        mBillRecord = BillRecord.listAll(BillRecord.class);

        if (!mBillRecord.isEmpty()) {

            billDataList = new ArrayList<>();

            for (BillRecord billRecord : mBillRecord)
                billDataList.add(getInstanceBillData(billRecord));

            mBillDataList.setValue(billDataList);
        } else {
            mBillDataList.setValue(null);
        }

        return mBillDataList;
    }

    /**
     * Booleans become the strings "true" or "false" through String.valueOf, the form that
     * BillServiceRepository.getBillRecord reads back with Boolean.valueOf.
     */
    private com.belritro.mobilebargh.service.model.BillData getInstanceBillData(BillRecord billRecord) {

        com.belritro.mobilebargh.service.model.BillData billData = new com.belritro.mobilebargh.service.model.BillData();
        billData.bill_identifier = billRecord.mBillId;
        billData.billtitle = billRecord.mBillTitle;

        billData.exData = new BillExtraData(
                billRecord.mFirstName,
                billRecord.mLastName,
                billRecord.mFabrikNo);

        billData.viasms = String.valueOf(billRecord.mShouldSMS);
        billData.viaapp = String.valueOf(billRecord.mShouldPush);
        billData.viaprint = String.valueOf(billRecord.mShouldPrint);

        return billData;
    }

    /**
     * Same conversion as getBillDataList, but on an empty table it leaves whatever value
     * mBillIdList already held, so a previous list can stay visible.
     */
    public LiveData<ArrayList<com.belritro.mobilebargh.service.model.BillData>> getBillIdList() {

        ArrayList<com.belritro.mobilebargh.service.model.BillData> billDataArrayList;
        mBillRecord = BillRecord.listAll(BillRecord.class);

        if (!mBillRecord.isEmpty()) {

            billDataArrayList = new ArrayList<>();

            for (int i = 0; i < mBillRecord.size(); i++)
                billDataArrayList.add(getInstanceBillData(mBillRecord.get(i)));

            mBillIdList.setValue(billDataArrayList);
        }

        return mBillIdList;
    }

    /**
     * Expects exactly one matching row: two or more publish an error and leave the returned
     * LiveData unset, and zero makes get(0) throw IndexOutOfBoundsException.
     */
    public LiveData<BillRecord> getCurrentBill(String bill_id) {
        MutableLiveData<BillRecord> billRecordInfo = new MutableLiveData<>();
        List<BillRecord> billRecords = BillRecord.find(BillRecord.class, "M_Bill_ID = ?", bill_id);
        if (billRecords.size() > 1)
            errorHandler.setValue(new ErrorHandler("بیشتر از یک رکورد با این شناسه قبض موجود است"));
        else
            billRecordInfo.setValue(billRecords.get(0));
        return billRecordInfo;
    }

    /**
     * Deletes every local row with that bill id without contacting the server;
     * removeBillFromServer is a separate step.
     */
    public void removeBillFromDatabase(com.belritro.mobilebargh.service.model.BillData billData) {
        BillRecord.deleteAll(BillRecord.class, "M_Bill_ID = ?", billData.bill_identifier);
    }

    /**
     * Sends the removal request with the constructor-time token; the returned LiveData gets the
     * body only on status 200, while failures go to errorHandler.
     */
    public LiveData<StandardResult> removeBillFromServer(JsonObject requestBody) {
        MutableLiveData<StandardResult> result = new MutableLiveData<>();
        Call<StandardResult> removeBillReq = serviceApi.doRemoveBill(RetrofitUtil.getHeader(token), requestBody);
        removeBillReq.enqueue(new Callback<StandardResult>() {
            @Override
            public void onResponse(Call<StandardResult> call, Response<StandardResult> response) {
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
            public void onFailure(Call<StandardResult> call, Throwable t) {
                errorHandler.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });

        return result;
    }

    /**
     * Same result and error handling as removeBillFromServer, but it sends an UpdateBillBody and
     * yields a StandardResponse.
     */
    public LiveData<StandardResponse> updateBillFromServer(UpdateBillBody updateBillBody) {
        MutableLiveData<StandardResponse> result = new MutableLiveData<>();
        Call<StandardResponse> updateBill = serviceApi.doUpdateBill(RetrofitUtil.getHeader(token), updateBillBody);
        updateBill.enqueue(new Callback<StandardResponse>() {
            @Override
            public void onResponse(Call<StandardResponse> call, Response<StandardResponse> response) {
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
            public void onFailure(Call<StandardResponse> call, Throwable t) {
                errorHandler.setValue(new ErrorHandler(t.getMessage()));
                call.cancel();
            }
        });

        return result;
    }

    /**
     * Uses the same one-match rule as getCurrentBill, then sets the title on that record and saves
     * it back to the table.
     */
    public void setUpDbBillTitle(String bill_id, String mBillTitle) {
        List<BillRecord> billRecords = BillRecord.find(BillRecord.class, "M_Bill_ID = ?", bill_id);
        if (billRecords.size() > 1)
            errorHandler.setValue(new ErrorHandler("بیشتر از یک رکورد دارای شناسه قبض یکسان می باشد"));
        else {
            billRecords.get(0).mBillTitle = mBillTitle;
            billRecords.get(0).save();
        }

    }

}
