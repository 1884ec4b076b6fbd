/*
 * Sends a blackout report through a BlackoutRepository and relays its result and server errors as
 * LiveData. init creates the repository, so it must precede onClickSendReport and both getters,
 * which all read that field.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.databinding.ObservableArrayMap;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.model_.BlackoutRepository;
import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

public class BlackoutViewModel extends AndroidViewModel {
    /**
     * Observable map exposed for data binding, so a layout can read and write entries by string
     * key and be notified of changes.
     */
    public ObservableArrayMap<String, Object> model = new ObservableArrayMap<>();

    private BlackoutRepository mBlackoutRepository;

    public BlackoutViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi) {
        mBlackoutRepository = new BlackoutRepository(mobileBarghRetServiceApi);
    }

    public void onClickSendReport(JsonObject jsonObject) {
        // Returns nothing; the reply is read from getReportResult.
        mBlackoutRepository.sendBlackoutReport(jsonObject);
    }


    public LiveData<BlackoutResult> getReportResult() {
        return mBlackoutRepository.followUpResult;
    }

    public LiveData<ErrorHandler> getErrorFromServer(){
        return mBlackoutRepository.errorHandler;
    }

}
