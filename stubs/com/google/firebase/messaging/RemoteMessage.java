// Stand-in for Firebase Messaging's RemoteMessage (a cloud service, not rebuilt here): a message read
// from the extras of the Intent that delivers it ("from", "gcm.notification.body", the rest as data).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        notification = new Notification(extras.getString("gcm.notification.body"));
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.")) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
