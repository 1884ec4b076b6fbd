/*
 * Lets an authentication screen drive two repositories that share one service API:
 * AuthServiceRepository for authentication and FCM registration calls, and BillServiceRepository
 * for loading bills. init must run first, because both repository fields stay null until it does.
 * Calls go out through the repositories, and results and errors come back through LiveData the
 * repositories hold, so observers see whatever the latest call posted.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.model_.AuthServiceRepository;
import com.belritro.mobilebargh.model_.BillServiceRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.ResultService;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

import java.util.Map;

public class AuthenticationVM extends AndroidViewModel {
    private AuthServiceRepository authRepository;
    BillServiceRepository billServiceRepository;


    public AuthenticationVM(@NonNull Application application) {
        super(application);
    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi){
        billServiceRepository = new BillServiceRepository(mobileBarghRetServiceApi);
        authRepository = new AuthServiceRepository(mobileBarghRetServiceApi);
    }

    public void getBillsService(){
        // The token and the phone number saved under the "cellphone" preference key are read fresh
        // on each call. The outcome arrives through getInsertTblResponse and getError rather than
        // a return value.
        String token = SecurityHelper.getToken();
        String mobileNum = PreferencesHelper.load("cellphone");
        billServiceRepository.retrieveBills(token,mobileNum);
    }

    public LiveData<String> getInsertTblResponse(){
        return billServiceRepository.billsInserted;
    }
    public LiveData<ErrorHandler> getError(){
        return billServiceRepository.error;
    }
    public LiveData<ErrorHandler> getErrorFromServer(){
        return authRepository.error;
    }
    public LiveData<AuthenticateResultService> authentication(@NonNull JsonObject jsonObject){
        return authRepository.authentication(jsonObject);
    }

    public LiveData<ResultService> sendRegisterDataToFCM(Map<String,String> header, JsonObject body){
        return authRepository.sendRegisterDataToFCM(header,body);
    }
}
