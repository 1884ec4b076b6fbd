/*
 * Sends one locally stored payment to the web service through WSHelper.registerPayment; when the
 * call returns true, the record is marked as registered and saved locally.
 */
package com.belritro.mobilebargh.Networking.Tasks;

import android.os.AsyncTask;

import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.Networking.WSHelper;

public class RegisterPayments extends AsyncTask<Void, Void, Boolean> {
    private PaymentRecord mUnregisteredPayment;


    public RegisterPayments( PaymentRecord unregisteredPayment ) {
        mUnregisteredPayment = unregisteredPayment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voidVal ) {
        return WSHelper.registerPayment(mUnregisteredPayment);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Only a true result changes the record; false leaves isRegistered and the stored row
        // untouched.
        if( result ){
            mUnregisteredPayment.isRegistered = true;
            mUnregisteredPayment.save();
        }
    }


}
