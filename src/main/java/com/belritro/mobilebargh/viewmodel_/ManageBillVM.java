/*
 * Supports a bill management screen: it keeps the selected bill and its list position in memory,
 * and forwards list, lookup, delete, update and title changes to a BillRepository. Database-side
 * calls (removeBillFromDatabase, setUpDbBillTitle) and server calls (removeBillFromServer,
 * updateBillFromServer) are separate, so a caller that wants both sides changed must make both
 * calls. Server failures surface through getErrorFromServer.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.model_.BillRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.service.model.StandardResponse;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.model.UpdateBillBody;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ManageBillVM extends AndroidViewModel {

    /**
     * Selected bill, null until setCurrentBillData is called; it lives as long as the ViewModel,
     * so it survives configuration changes.
     */
    private BillData currentBillData;
    /**
     * Defaults to 0 until set, which is the same value as the first row's index.
     */
    private int currentBillPosition;
    private BillRepository billRepository;

    public int getCurrentBillPosition() {
        return currentBillPosition;
    }

    public void setCurrentBillPosition(int currentBillPosition) {
        this.currentBillPosition = currentBillPosition;
    }

    public ManageBillVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The API may be null here; the repository is built with whatever is passed, and every
     * delegating method below needs init to have run.
     */
    public void init(@Nullable MobileBarghRetServiceApi mobileBarghRetServiceApi) {
        billRepository = new BillRepository(mobileBarghRetServiceApi);
    }

    public void setCurrentBillData(BillData currentBillData) {
        this.currentBillData = currentBillData;
    }

    public BillData getCurrentBillData() {
        return currentBillData;
    }

    public LiveData<ArrayList<BillData>> getBillDataList() {
        return billRepository.getBillDataList();
    }

    public void removeBillFromDatabase(BillData data) {
        billRepository.removeBillFromDatabase(data);
    }

    public LiveData<BillRecord> getSpecificBill(String billId) {
        return billRepository.getCurrentBill(billId);
    }

    public LiveData<StandardResult> removeBillFromServer(JsonObject jsonObject) {
        return billRepository.removeBillFromServer(jsonObject);
    }

    public LiveData<StandardResponse> updateBillFromServer(UpdateBillBody updateBillBody) {
        return billRepository.updateBillFromServer(updateBillBody);
    }

    public LiveData<ErrorHandler> getErrorFromServer() {
        return billRepository.errorHandler;
    }

    public void setUpDbBillTitle(String billId, String title) {
        billRepository.setUpDbBillTitle(billId, title);
    }
}
