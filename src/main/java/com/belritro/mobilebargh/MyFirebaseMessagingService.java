package com.belritro.mobilebargh;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.PreferencesHelper;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.model_.AuthServiceRepository;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Handles Firebase Cloud Messaging callbacks. It logs each message and posts a system notification
 * when the message carries a notification part.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "!Test!";
    /**
     * Preference holding the last push token, sent with the sign-in (IntroActivity).
     */
    public static final String KEY_DEVICE_TOKEN = "deviceToken";

    /**
     * Called when message is received
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Call back onMessageRecived");
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                scheduleJob();
            } else {
                handleNow();
            }
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Called for every message. sendNotification returns early for messages that are data
        // only.
        sendNotification(remoteMessage);
    }

    /**
     * Called when a new token for the default Firebase project is generated
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(s);

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification to show
        if (remoteMessage.getNotification() == null) {
            return;
        }

        String actionName = remoteMessage.getNotification().getClickAction();
        // The click action becomes the intent action, so it must match an activity's intent filter
        // for a tap to open anything.
        Intent intent = new Intent(actionName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The data payload (e.g. billId, read by NewMainActivity) goes with the tap.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet())
            intent.putExtra(entry.getKey(), entry.getValue());
        // Request code 0 and notification id 0 are fixed, so each new message replaces the
        // previous notification. FLAG_UPDATE_CURRENT gives the intent this message's extras;
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher1)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
    }

    private void scheduleJob() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        PreferencesHelper.save(KEY_DEVICE_TOKEN, token);
        // Signed out, the token goes with the next sign-in.
        if (!SecurityHelper.isTokenValid())
            return;
        new AuthServiceRepository(ApplicationController.get(this).getAppComponent().getMobileBarghRetServiceApi())
                .sendRegisterDataToFCM(RetrofitUtil.getHeader(SecurityHelper.getToken()),
                        RetrofitUtil.deviceTokenBody(PreferencesHelper.load(PreferencesHelper.KEY_CELLPHONE), token));
    }

}
