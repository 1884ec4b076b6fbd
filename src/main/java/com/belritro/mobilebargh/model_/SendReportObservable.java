package com.belritro.mobilebargh.model_;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Only setBillId skips the notification when the value is unchanged. The other setters notify on
 * every call.
 */
public class SendReportObservable extends BaseObservable {
    private String address;
    private String firstName;
    private String lastName;
    private String comment;
    private String billId;
    @Bindable
    public String getBillId() {
        return billId;
    }

    // every setter notifies the same data-binding property id
    public void setBillId(String billId) {
        // This compares references, so an equal string held in a different object still counts as
        // a change.
        if (this.billId!=billId){
            this.billId = billId;
            notifyPropertyChanged(9);
        }

    }

    @Bindable
    public String getFirstName() {
        return firstName;
    }
    @Bindable
    public String getLastName() {
        return lastName;
    }
    @Bindable
    public String getAddress() {
        return address;
    }
    @Bindable
    public String getComment() {
        return comment;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        notifyPropertyChanged(9);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(9);
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(9);
    }

    public void setComment(String comment) {
        this.comment = comment;
        notifyPropertyChanged(9);
    }


}
