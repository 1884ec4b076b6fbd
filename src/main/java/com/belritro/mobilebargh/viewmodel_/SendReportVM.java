/*
 * Sends a report body through SendReportRepository and exposes its response and server errors as
 * LiveData. init must run before onClickSendReport or either getter, since the repository is
 * created there. setBillId stores a bill id in a SendReportObservable that is created with the
 * ViewModel, so it can be called before init.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.model_.ErrorHandler;
import com.belritro.mobilebargh.model_.SendReportObservable;
import com.belritro.mobilebargh.model_.SendReportRepository;
import com.belritro.mobilebargh.service.model.BlackoutResult;
import com.belritro.mobilebargh.service.model.SendReportBody;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;

public class SendReportVM extends AndroidViewModel {
    private SendReportRepository sendReportRepository;
    private SendReportObservable sendReportObservable = new SendReportObservable();
    /**
     * Public MutableLiveData created with the ViewModel; it is a separate object from the
     * repository's errorHandler that getErrorFromServer returns.
     */
    public MutableLiveData<ErrorHandler> errorHandler = new MutableLiveData<>();

    public SendReportVM(@NonNull Application application) {
        super(application);
    }

    public void init(MobileBarghRetServiceApi mobileBarghRetServiceApi){
        sendReportRepository = new SendReportRepository(mobileBarghRetServiceApi);
    }

    public void setBillId(String billId) {
        sendReportObservable.setBillId(billId);
    }

    public void onClickSendReport(SendReportBody body) {
        // Returns nothing; the reply is read from getSendReportResponse.
        sendReportRepository.sendReport(body);
    }

    public LiveData<BlackoutResult> getSendReportResponse(){
        return sendReportRepository.sendReportResponse;
    }

    public LiveData<ErrorHandler> getErrorFromServer(){
        return sendReportRepository.errorHandler;
    }
}
