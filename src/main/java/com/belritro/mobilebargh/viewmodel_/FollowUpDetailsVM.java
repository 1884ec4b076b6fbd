/*
 * Holds one follow-up details record for data binding; setFollowupModel replaces it, and
 * ObservableField notifies bound views of the change. No network or repository work happens here.
 */
package com.belritro.mobilebargh.viewmodel_;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.belritro.mobilebargh.service.model.FollowupDetails;

public class FollowUpDetailsVM extends AndroidViewModel {
    public ObservableField<FollowupDetails.Data> followupModel = new ObservableField<>();

    public void setFollowupModel(FollowupDetails.Data data){
        followupModel.set(data);
    }

    public FollowUpDetailsVM(@NonNull Application application) {
        super(application);
    }
}
