/*
 * Combines branch lookup through ObservePayRepository with bill document requests through
 * BillServiceRepository, both built in init from one service API. fetchBranchData posts its result
 * to getBranchData rather than returning it, while getBillDocument returns the repository's
 * LiveData directly. Each repository has its own error stream, so a screen must observe both
 * responseError and responseBillError to catch all failures. Branch data and a string are held in
 * ObservableFields for data binding.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.model_.BillRepository;
import com.belritro.mobilebargh.model_.BillServiceRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.model_.ObservePayRepository;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.service.model.BranchData;
import com.belritro.mobilebargh.service.model.BranchResponse;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ObservePayBillVM extends AndroidViewModel {
    /**
     * Bound branch record; setBranchModel and getBranchModel write and read this same field, and
     * set notifies bound views.
     */
    public ObservableField<BranchData> branchModel = new ObservableField<>();
    private ObservePayRepository observePayRepository;
    private BillServiceRepository billServiceRepository;

    public ObservableField<String> test = new ObservableField<>();

    public ObservePayBillVM(@NonNull Application application) {
        super(application);
    }

    public void setBranchModel(BranchData data) {
        branchModel.set(data);
    }

    public void setTest(String test) {
        this.test.set(test);
    }

    public BranchData getBranchModel(){
        return branchModel.get();
    }


    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi){
        observePayRepository = new ObservePayRepository(mobileBarghRetServiceApi);
        billServiceRepository = new BillServiceRepository(mobileBarghRetServiceApi);
    }

    public void fetchBranchData(JsonObject jsonObject) {
        // Returns nothing; the response is read through getBranchData.
        observePayRepository.fetchBranchData(jsonObject);
    }

    public LiveData<BranchResponse> getBranchData() {
        return observePayRepository.branchDataResult;
    }

    public LiveData<ArrayList<BillData>> getBillIdList() {
        // Taken from the shared BillRepository instance, not from anything init creates, so this
        // call does not need init.
        BillRepository billRepository = BillRepository.getInstance();
        return billRepository.getBillIdList();
    }

    public LiveData<ErrorHandler> responseBillError(){
        return billServiceRepository.error;
    }

    public LiveData<ErrorHandler> responseError(){
        return observePayRepository.errorHandler;
    }

    public LiveData<ResultService> getBillDocument(JsonObject jsonObject) {
        return billServiceRepository.getBillDocument(jsonObject);
    }
}
