package com.caldador.nigerianmusicvideos.Activities;

// Plays a live stream whose player is a web page
public class VideoPlayerWebView extends MyWebView {
}
