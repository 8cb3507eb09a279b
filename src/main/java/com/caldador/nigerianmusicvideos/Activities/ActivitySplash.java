/*
 * Routes each launch: when the Intent's extras hold a non-null type, as a push message's do, it
 * passes type, title and value on to VideoListLoader as open_type, title and description;
 * otherwise it opens MainActivity, and in both cases it finishes itself so Back does not return
 * here.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivitySplash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        Intent intent;
        if (extras != null && extras.getString("type") != null) {
            // Opened from a push notification: 1 search, 2 playlist, 3 channel
            intent = new Intent(this, VideoListLoader.class);
            intent.putExtra("open_type", extras.getString("type"));
            intent.putExtra("title", extras.getString("title"));
            intent.putExtra("description", extras.getString("value"));
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
