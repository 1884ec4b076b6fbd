/*
 * Data-binding model for a report form's bill id, first and last name, address and comment. Each
 * setter stores its value and calls notifyPropertyChanged with the matching BR id so bound views
 * refresh. The getters carry @Bindable so those ids exist.
 */
package com.belritro.mobilebargh.model_;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.belritro.mobilebargh.BR;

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

    /**
     * Unlike the other setters, this one skips the notification when the very same reference is
     * passed again; equal strings held in different objects still notify.
     */
    public void setBillId(String billId) {
        if (this.billId!=billId){
            this.billId = billId;
            notifyPropertyChanged(BR.billId);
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
        notifyPropertyChanged(BR.firstName);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(BR.lastName);
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    public void setComment(String comment) {
        this.comment = comment;
        notifyPropertyChanged(BR.comment);
    }


}
