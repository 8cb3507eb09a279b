/*
 * Shows one page in a full-screen WebView with JavaScript enabled. The address comes from
 * getPageUrl, which subclasses such as YoutubePlayerActivity override, and a title extra, when
 * present, replaces the activity title.
 */
package com.caldador.nigerianmusicvideos.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends AppCompatActivity {
    // The page to show: the extra url
    protected String getPageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links load inside this view instead of going to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        webView.loadUrl(getPageUrl());
    }
}
