/*
 * Fetches one or more bills from the web service, replaces their local copies, and deletes locally
 * stored payments that the fetched billing history already contains. For each bill id it calls
 * WSHelper.fetchBill and gathers every returned error and bill. Once all are fetched it publishes
 * an UpdatingDatabase state, which a SplashActivity caller shows on screen, and then writes the
 * bills. The collected errors, possibly none, go to the caller.
 */
package com.belritro.mobilebargh.Networking.Tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.belritro.mobilebargh.Activities.SplashActivity;
import com.belritro.mobilebargh.Models.BillData;
import com.belritro.mobilebargh.Models.BillingHistoryRecord;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Models.PaymentRecord;
import com.belritro.mobilebargh.Networking.WSHelper;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Async task that takes an array list of BillIds to fetch their data
 */
public class GetBills extends AsyncTask<Void, ErrorHandlerOLD.ErrorState, ArrayList<CustomError>>
{

    private OnAsyncRequestComplete mCaller;

    // Bill Ids to be fetched
    private ArrayList<String> mBillIds = new ArrayList<>();

    /**
     * Used alone, this constructor leaves the id list empty, so the task fetches nothing and
     * reports an empty error list.
     */
    public GetBills(Object caller) {
        if (caller instanceof OnAsyncRequestComplete)
            mCaller = (OnAsyncRequestComplete) caller;

        else {
            mCaller = null;
            Log.d("ASyncTask", "Caller must Implement Task Interface");
        }
    }

    public GetBills(Object caller, String billID) {
        this(caller);
        this.mBillIds.add(billID);
    }

    /**
     * The given list is assigned as-is, so changes to it before doInBackground runs change which
     * bills are fetched.
     */
    public GetBills(Object caller, ArrayList<String> billIDs) {
        this(caller);
        this.mBillIds = billIDs;
    }


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<CustomError> doInBackground(Void... voids)
    {
        ArrayList<CustomError> allErrors = new ArrayList<>();
        ArrayList<BillData> allBills = new ArrayList<>();

        // Just fetch bills in WS
        for(String ID : mBillIds)
        {
            // A null pair or null halves are skipped, so a bill that failed to load contributes
            // only its errors.
            Pair<ArrayList<CustomError>, BillData> bill = WSHelper.fetchBill(ID);

            if(bill != null)
            {
                if(bill.first != null)
                    allErrors.addAll(bill.first);

                if(bill.second != null)
                    allBills.add(bill.second);
            }
        }

        // Save all the Bills to Local Database
        if(allBills.size() > 0)
        {
            // Sent only when there is something to save; onProgressUpdate receives it on the main
            // thread.
            publishProgress(ErrorHandlerOLD.ErrorState.UpdatingDatabase);

            for(BillData bill : allBills)
            {
                // The bill's old local data is cleared by id before saving, so the bill is
                // replaced rather than stored twice.
                BillData.clear(bill.mBranchInfo.BillId);
                bill.save();

                // Remove Payments which are now duplicated by WebService
                ArrayList<PaymentRecord> unregisteredPayments = (ArrayList<PaymentRecord>) PaymentRecord.find(PaymentRecord.class, "m_bill_id = ?", bill.mBranchInfo.BillId);
                // A stored payment is deleted once it equals any record in the fetched billing
                // history. The break stops at the first match, and iterator.remove keeps the
                // in-memory list consistent while iterating.
                if(unregisteredPayments != null) {
                    for (Iterator<PaymentRecord> iterator = unregisteredPayments.iterator(); iterator.hasNext(); ) {
                        PaymentRecord payment = iterator.next();
                        for (BillingHistoryRecord payment_recieved : bill.mBillingHistory) {
                            if (payment.equals(payment_recieved)) {
                                iterator.remove();
                                payment.delete();
                                break;
                            }
                        }
                    }
                }
            }
        }

        return allErrors;
    }

    @Override
    protected void onPostExecute(ArrayList<CustomError> customErrors)
    {
        // customErrors is never null here, because doInBackground always returns a list.
        if(mCaller != null)
            mCaller.asyncResponse(customErrors);
    }

    /**
     * Only the first published state is read, and only a SplashActivity caller shows it.
     */
    @Override
    protected void onProgressUpdate(ErrorHandlerOLD.ErrorState... errorStates)
    {
        //Extract data included in the Progress
        ErrorHandlerOLD.ErrorState state = errorStates[0];

        // If activity is SplashActivity, We should update UI
        if(mCaller instanceof SplashActivity)
            ((SplashActivity) mCaller).updateSplashScreen(state);
    }


    public interface OnAsyncRequestComplete {
        void asyncResponse(ArrayList<CustomError> result);
    }
}
