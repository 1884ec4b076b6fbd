/*
 * Uploads every locally stored bill record through WSHelper.syncBills and, when the service
 * confirms, clears the pending-sync flag and stamps the Persian-calendar sync time.
 */
package com.belritro.mobilebargh.Networking.Tasks;

import android.os.AsyncTask;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.BillRecord;
import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.Networking.WSHelper;

import ir.garlavia.persindatepicker.util.PersianCalendar;

import java.util.ArrayList;

public class SyncBills extends AsyncTask<Void, Void, ArrayList<CustomError>> {
    ArrayList<BillRecord> mBills;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The records are loaded in onPreExecute, on the main thread, before doInBackground sends
        // them.
        mBills =  (ArrayList<BillRecord>) BillRecord.listAll( BillRecord.class );
    }

    @Override
    protected ArrayList<CustomError> doInBackground(Void... voidVal ) {
        return WSHelper.syncBills(mBills);
    }

    @Override
    protected void onPostExecute(ArrayList<CustomError> result) {
        // Success requires a non-empty result whose first entry has code 200; anything else
        // returns early and leaves both preferences unchanged.
        if(result == null || result.size() <= 0 || result.get(0).mCode != 200)
            return;

        PreferencesHelper.setOption( "shouldSyncData", false);
        PreferencesHelper.save( "lastSyncDate", new PersianCalendar().getPersianShortDateTime());
    }
}
