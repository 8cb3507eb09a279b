/*
 * Fills the screen with a VideoView that plays the address from the url extra, with standard media
 * controls, and starts playback as soon as the view is set up.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

// Plays the stream of the extra url
public class LiveStreamVideoPlayer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
