package com.belritro.mobilebargh.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The daily alarm that AlarmManagerHelper registers: it starts the check for payment deadlines.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyNotificationService.class));
    }
}
