package com.caldador.nigerianmusicvideos.Activities;

// Plays a YouTube live stream whose id comes as video_url
public class YoutubeLiveStreamPlayerActivity extends YoutubePlayerActivity {
}
