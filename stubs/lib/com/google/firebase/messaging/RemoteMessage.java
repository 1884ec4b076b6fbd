/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is served only for
 * AndroidX here, and its resources clash with the support library's): one received message, read
 * from the extras of the Intent that delivers it - "from", the notification part under the
 * "gcm.notification." keys (title, body, click_action), every other key not starting with
 * "google." or "gcm." as data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals("from")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** null for a data-only message. */
    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification();
            }
        }
        return null;
    }

    public final class Notification {
        private Notification() {
        }

        public String getTitle() {
            return extras.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return extras.getString(NOTIFICATION + "body");
        }

        public String getClickAction() {
            return extras.getString(NOTIFICATION + "click_action");
        }
    }
}
