/*
 * Exposes bill data to a bill screen from two sources: a BillServiceRepository built in init for
 * server calls, and the shared BillRepository instance for bill ids. getBillsService starts a
 * request, and its results are read back through the getters below, which all return LiveData
 * owned by the service repository.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.model_.BillRepository;
import com.belritro.mobilebargh.model_.BillServiceRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.BillData;
import com.belritro.mobilebargh.service.model.GetBillData;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;

import java.util.ArrayList;

public class BillViewModel extends AndroidViewModel {
    BillServiceRepository billServiceRepository;

    public BillViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi) {
        billServiceRepository = new BillServiceRepository(mobileBarghRetServiceApi);
        getBillList();
    }

    /**
     * Uses BillRepository.getInstance rather than the repository made in init, so this call does
     * not need init to have run.
     */
    public LiveData<ArrayList<BillData>> getBillIdList() {
        BillRepository billRepository = BillRepository.getInstance();
        return billRepository.getBillIdList();
    }

    public void getBillsService() {
        String token = SecurityHelper.getToken();
        String mobileNum = PreferencesHelper.load("cellphone");
        // Uses the same token and "cellphone" preference lookup; nothing is returned, and
        // observers read the outcome from the LiveData getters.
        billServiceRepository.retrieveBills(token, mobileNum);
    }
    public LiveData<GetBillData> getBillList(){
        return billServiceRepository.billList;
    }
    public LiveData<ErrorHandler> getError(){
        return billServiceRepository.error;
    }


    public LiveData<String> getInsertTblResponse() {
        return billServiceRepository.billsInserted;
    }
}
