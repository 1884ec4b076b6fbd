/*
 * Loads the follow-up request list as soon as init builds the FollowUpRepository, then exposes
 * that list, per-item detail lookups and errors as LiveData. Every other method reads the
 * repository field, so init must run first.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.Models.FollowUpRecord;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.model_.FollowUpRepository;
import com.belritro.mobilebargh.service.model.FollowupDetails;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

import java.util.List;

public class FollowUpRequestViewModel extends AndroidViewModel {

    FollowUpRepository mFollowUpRepository;

    public FollowUpRequestViewModel(@NonNull Application application) {
        super(application);

    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi){
        mFollowUpRepository = new FollowUpRepository(mobileBarghRetServiceApi);
        // Starts the list fetch right away, so observers of getFollowUpList get data without a
        // separate request call.
        mFollowUpRepository.FetchFollowUpList();
    }

    public LiveData<List<FollowUpRecord>> getFollowUpList() {
        return mFollowUpRepository.mFollowUpList;
    }

    /**
     * Passes the given JSON body on and returns the repository's LiveData directly; no caching
     * happens in this class.
     */
    public LiveData<FollowupDetails> getFollowUpDetails(JsonObject jsonObject){
        return mFollowUpRepository.FetchFollowupDetails(jsonObject);
    }

    public LiveData<ErrorHandler> getError(){
        return mFollowUpRepository.errorHandler;
    }

}
