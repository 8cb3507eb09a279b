/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens ActivitySplash. onMessageReceived copies the data payload's "type", "title" and "value"
 * into instance fields, and sendNotification then reads those fields into the intent extras, so
 * the fields must be written before the notification is built. The notification text is the push
 * notification's body. sendNotification1 builds a variant with fixed extras and a back stack made
 * through TaskStackBuilder.
 */
package com.caldador.nigerianmusicvideos.Messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caldador.nigerianmusicvideos.Activities.ActivitySplash;
import com.caldador.nigerianmusicvideos.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String TAG = "god_channel_ethiopia";
    private String type;
    private String title;
    private String value;


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        Log.d(TAG, "Data : " + remoteMessage.getData().toString());

        try {
            Map<String, String> data = remoteMessage.getData();
            // Map.get returns null for a missing key, and that null is later passed on as the
            // matching extra.
            type = data.get("type");
            title = data.get("title");
            value = data.get("value");
        }
        catch(Exception e){}

        sendNotification(remoteMessage.getNotification().getBody());
    }


    private void sendNotification(String messageBody) {

        Log.i("TestingFire", messageBody);

        Intent intent = new Intent(this, ActivitySplash.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("value", value);
        intent.putExtras(bundle);
        // If ActivitySplash is already in the task, the activities above it are finished instead
        // of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, each push rewrites the extras of the same
        // PendingIntent, so the latest payload is the one delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so a new push replaces the one already shown instead of
        // adding another.
        notificationManager.notify(0 , notificationBuilder.build() );
    }

    private void sendNotification1(String messageBody) {

        Log.i("TestingFire", messageBody);

        Intent intent = new Intent(this, ActivitySplash.class);
        Bundle bundle = new Bundle();
        // The extras here are fixed: open_type 1, and both title and description set to the
        // message body.
        bundle.putInt("open_type", 1);
        bundle.putString("title", messageBody);
        bundle.putString("description", messageBody);

        intent.putExtras(bundle);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing ActivitySplash on top of the task
        // instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int id = 0;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
