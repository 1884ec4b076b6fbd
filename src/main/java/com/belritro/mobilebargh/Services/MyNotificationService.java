/*
 * A started service that checks stored bills and posts one notification when any are due soon. On
 * start it reads the "remindMeBefore" preference as an index into SettingFragment.deadlineDays,
 * then builds Persian short dates for today and for today plus that many days. It counts
 * BranchInfoRecord rows whose LstPayLimitDate falls in that window and whose CrDbTot is above
 * 1000. With a zero-day setting or no match it stops itself. Otherwise it posts notification id 1,
 * whose tap opens MainActivity and whose action opens the setting screen, then stops. msgCount
 * starts at 0 per instance and is only ever incremented.
 */
package com.belritro.mobilebargh.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.belritro.mobilebargh.Activities.FragmentActivity;
import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Fragments.SettingFragment;
import com.belritro.mobilebargh.Models.BranchInfoRecord;
import com.belritro.mobilebargh.R;

import ir.garlavia.persindatepicker.util.PersianCalendar;

import java.util.List;

public class MyNotificationService extends Service {

    private Context mContext;
    int mDeadlineReachedNotificationId = 1;
    private int msgCount;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, not the service, is used to build the intents and to reach the
        // notification manager.
        mContext = ApplicationController.getContext();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // The stored int indexes the array directly, so a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        int deadLineDays = SettingFragment.deadlineDays[PreferencesHelper.loadInt("remindMeBefore")];
        if (deadLineDays == 0) {
            stopSelf();
            return;
        }
        Long now = System.currentTimeMillis();
        // For 3 days the duration is 3*60*60*24 = 259200 in int, times 1000L = 259,200,000 ms as a
        // long.
        Long dur = deadLineDays * 60 * 60 * 24 * 1000L;
        Long deadline = now + dur;
        PersianCalendar pCalDeadline = new PersianCalendar(deadline);
        String deadLineString = pCalDeadline.getPersianShortDate();
        PersianCalendar pCalToday = new PersianCalendar();
        String todayString = pCalToday.getPersianShortDate();

        int dbCount;

        List<BranchInfoRecord> branchInfoRecordList = BranchInfoRecord.listAll(BranchInfoRecord.class);
        if (branchInfoRecordList != null && branchInfoRecordList.size() > 0) {
            for (BranchInfoRecord br : branchInfoRecordList) {
                // The window is inclusive at both ends. It compares dates as text, so it relies on
                // both dates sharing one format in which text order matches date order. A null
                // LstPayLimitDate makes compareTo throw.
                if (todayString.compareTo(br.LstPayLimitDate) <= 0 && deadLineString.compareTo(br.LstPayLimitDate) >= 0) {
                    // A non-numeric CrDbTot throws NumberFormatException and ends onStart before
                    // any notification is posted.
                    dbCount = Integer.parseInt(br.CrDbTot);
                    if (dbCount > 1000) {
                        msgCount++;
                    }
                }
            }
        }
        // With no matching bill it stops the service without notifying.
        if (msgCount < 1) {
            stopSelf();
            return;
        }
        Intent mainActivity = new Intent(mContext, MainActivity.class);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(mContext, 0, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent settingIntent = new Intent(mContext, FragmentActivity.class);
        settingIntent.putExtra("extra_fragment_type", R.id.setting);
        settingIntent.setAction("Setting");

        // The back stack for the action is the manifest parents of MainActivity and
        // FragmentActivity, followed by settingIntent. Back from the setting screen then follows
        // that parent chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addParentStack(FragmentActivity.class);
        stackBuilder.addNextIntent(settingIntent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_credit_card_white_36dp)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle("خدمات مشترکین")
                .setContentText("مشترک گرامی مهلت شما جهت پرداخت قبض رو به پایان می باشد. ")
                .setContentIntent(mainPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("مشترک گرامی مهلت شما جهت پرداخت قبض رو به پایان می باشد. جهت پرداخت بر روی اینجا کلیک نمایید."))
                .addAction(R.drawable.ic_delete_grey600_24dp, "Disable Notification", resultPendingIntent)
                .setAutoCancel(true);
        // msgCount is at least 1 here; setNumber runs only when more than one bill matches.
        if (msgCount > 1) {
            mBuilder.setNumber(msgCount);
        }
        NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // With a fixed id, a later run replaces a notification that is still shown instead of
        // adding a second one.
        mNotifyMgr.notify(mDeadlineReachedNotificationId, mBuilder.build());
        Log.i("ANDCServices", "Created Notification");
        stopSelf();
    }
}
