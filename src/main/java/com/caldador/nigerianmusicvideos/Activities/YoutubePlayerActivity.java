package com.caldador.nigerianmusicvideos.Activities;

// Plays the YouTube video whose id comes as video_url, in YouTube's embed page
public class YoutubePlayerActivity extends MyWebView {
    @Override
    protected String getPageUrl() {
        return "https://www.youtube.com/embed/" + getIntent().getStringExtra("video_url") + "?autoplay=1";
    }
}
