/*
 * Checks the web service for the latest app version off the main thread, stores what it learns in
 * preferences, and then hands the result to a caller that implements the nested callback. The
 * version info from WSHelper.getCurrentVersion flows to onPostExecute on the main thread. A
 * non-null result there records the Persian-calendar date of the check, the version code and, when
 * present, a server address. promoteUpdate is a separate static helper that shows a dialog whose
 * positive button opens the result's update URL.
 */
package com.belritro.mobilebargh.Networking.Tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Models.UpdateFile;
import com.belritro.mobilebargh.Networking.WSHelper;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.CustomDialog;

import ir.garlavia.persindatepicker.util.PersianCalendar;

public class CheckUpdate extends AsyncTask<Void, Void, UpdateFile> {

    private OnAsyncRequestComplete mCaller;

    /**
     * Any object may be passed, but it is kept only if it implements OnAsyncRequestComplete;
     * otherwise the result is still saved to preferences and nobody is notified.
     */
    public CheckUpdate(Object caller) {
        if (caller instanceof OnAsyncRequestComplete)
            mCaller = (OnAsyncRequestComplete) caller;
        else {
            mCaller = null;
            Log.d("ASyncTask", "Caller must Implement Task Interface");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UpdateFile doInBackground(Void... voids) {
        return WSHelper.getCurrentVersion();
    }

    @Override
    protected void onPostExecute(UpdateFile updateFile) {
        // Preferences change only when the service returned something, so a failed check keeps the
        // previous check date and version code.
        if(updateFile != null) {
            PreferencesHelper.save("lastUpdateCheck", new PersianCalendar().getPersianShortDate());
            PreferencesHelper.saveInt("latestUpdateVersion", updateFile.mVersionCode);
            // A null or empty server address leaves the stored address unchanged.
            if (!TextUtils.isEmpty(updateFile.mServerAddress))
                PreferencesHelper.save("ServerAddress", updateFile.mServerAddress);
        }

        // The caller is notified even when the result is null, so it must handle the failure case
        // itself.
        if (mCaller != null)
            mCaller.asyncResponse(updateFile);
    }

    /**
     * Needs a context that can start activities and show dialogs; the negative button has no
     * listener and only dismisses the dialog.
     */
    public static void promoteUpdate(Context context, UpdateFile updateFile) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("بروزرسانی برنامه");
        alertDialogBuilder
                .setMessage(updateFile.mUpdateMsg)
                .setNegativeButton(context.getResources().getString(R.string.dialog_button_return), null)
                .setPositiveButton(context.getResources().getString(R.string.dialog_button_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the parsed URL lets the system pick an app that handles
                        // that URI.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateFile.mUpdateUrl));
                        context.startActivity(intent);
                    }
                });

        CustomDialog.show(alertDialogBuilder.create());
    }

    public interface OnAsyncRequestComplete {
        void asyncResponse(UpdateFile result);
    }
}
