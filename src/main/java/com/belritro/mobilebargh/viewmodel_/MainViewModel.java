/*
 * Backs the main screen: it adds a bill by identifier through MainRespostory, checks whether a
 * bill exists, and runs authentication through AuthServiceRepository. Both repositories are
 * created in init and share the given API. Results and errors arrive as LiveData owned by the
 * repositories, with separate error streams for bill operations and for authentication.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.model_.AuthServiceRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.model_.MainRespostory;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

public class MainViewModel extends AndroidViewModel {

    private AuthServiceRepository authRepository;
    private MainRespostory mainRespostory;
    /**
     * Last identifier passed to addBill; null until the first call.
     */
    private String billIdentifier;

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi){
        authRepository = new AuthServiceRepository(mobileBarghRetServiceApi);
        mainRespostory = new MainRespostory(mobileBarghRetServiceApi);
    }

    public void addBill(String billIdentifier){
        // Stored before delegating, so getBillIdentifier returns it even before addBillResponse
        // posts a result.
        this.billIdentifier = billIdentifier;
        mainRespostory.addBill(billIdentifier);
    }

    public LiveData<Boolean> existBill(){
        // Returns the repository's LiveData as is; how existence is decided lives in
        // MainRespostory.
        return  mainRespostory.existBill();
    }

    public LiveData<StandardResult> getAddBillResponse(){
        return mainRespostory.addBillResponse;
    }

    public LiveData<ErrorHandler> getErrorHandler(){
        return mainRespostory.error;
    }

    public LiveData<ErrorHandler> getErrorHandlerAuth(){
        return authRepository.error;
    }

    public String getBillIdentifier() {
        return billIdentifier;
    }

    public LiveData<AuthenticateResultService> getAuthentication(JsonObject jsonObject){
        return authRepository.authentication(jsonObject);
    }
}
