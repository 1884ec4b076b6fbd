/*
 * Wraps AuthServiceRepository for sign-in with a JWT string and sign-up with a JSON body, each
 * returning the repository's LiveData result. init builds the repository and must run before any
 * other call. Server failures come separately through getErrorFromServer, which returns the
 * repository's shared error LiveData, so one observer covers both operations.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.model_.AuthServiceRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

public class LoginVM extends AndroidViewModel {

    private AuthServiceRepository repository;

    public LoginVM(@NonNull Application application) {
        super(application);
    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi){
        repository = new AuthServiceRepository(mobileBarghRetServiceApi);
    }

    public LiveData<StandardResult> signIn(String jwt){
        return repository.signIn(jwt);
    }

    public LiveData<StandardResult> signUp(JsonObject jsonObject){
        return repository.signUp(jsonObject);
    }

    public LiveData<ErrorHandler> getErrorFromServer(){
        return repository.error;
    }
}
