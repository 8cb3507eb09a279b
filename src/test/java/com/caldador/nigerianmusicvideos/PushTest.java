/*
 * Robolectric test of a push message. It delivers a Firebase messaging intent to whichever service
 * the manifest registers for that action, then follows the resulting notification through to a
 * channel's video list. It checks the list's videos, its header and what a back press leaves in
 * the ad count.
 */
package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldador.nigerianmusicvideos.Activities.VideoListLoader;
import com.caldador.nigerianmusicvideos.Resource.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void messageNotifiesAndItsNotificationOpensTheChannelWhereBackShowsTheDueInterstitial() throws Exception {
        Host.server(Host.ADS);
        Application app = RuntimeEnvironment.getApplication();
        // The message is expected to lead to a channel list: type 3, the channel id as value, and
        // the title shown as the list's header.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("from", "/topics/all").putExtra("gcm.notification.body", "New from Davido")
                .putExtra("type", "3").putExtra("title", "Davido").putExtra("value", "UCdavidoOfficial");
        String service = app.getPackageManager().resolveService(message, 0).serviceInfo.name;
        // The service is resolved through the package manager rather than named, so the test
        // follows the manifest. startCommand delivers the message as a real start would.
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("New from Davido", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's saved content intent starts the activity it targets, and that
        // activity starts the video list that next builds.
        Host.start(shadowOf(notification.contentIntent).getSavedIntent());
        VideoListLoader list = Host.next();
        RecyclerView rows = list.findViewById(R.id.ultimate_recycler_view);
        Host.idleUntil(() -> Host.titles(rows).size() == 3);
        assertEquals(Arrays.asList("Davido - Assurance", "Davido - Fall", "Davido - If"), Host.titles(rows));
        assertEquals("Davido", Host.text(list.getWindow().getDecorView(), R.id.txt_title));

        list.onBackPressed();
        // After back the count is expected at 0, not the 1 AdsTest expects. The test name ties
        // this to the interstitial being due.
        assertEquals(0, new PrefManager(list).getAdCount());
        assertTrue(list.isFinishing());
    }
}
