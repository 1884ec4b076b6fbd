/*
 * Schedules a daily repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver. It first fires at
 * 09:00 of the current day in the device's time zone.
 */
package com.belritro.mobilebargh.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmManagerHelper {
    public static void registerWithAlarmManager(Context context) {
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        // Milliseconds keep their value from the current time, because only seconds, minutes and
        // hour are reset.
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MINUTE, 0);
        // If 09:00 today has already passed, the start time lies in the past, and AlarmManager
        // fires such an alarm right away.
        updateTime.set(Calendar.HOUR_OF_DAY, 9);
        Intent downloader = new Intent(context, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent on every call, so
        // setRepeating replaces the earlier alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, downloader,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.i("ANDCServices", "Registered With Alarm Manager");
    }
}
