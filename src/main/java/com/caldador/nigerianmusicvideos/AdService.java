package com.caldador.nigerianmusicvideos;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.caldador.nigerianmusicvideos.Resource.PrefManager;

public class AdService {
    // The interstitial is due once the ad count reaches this
    private static final int AD_FREQUENCY = 3;

    // Shows the interstitial when it is due, then starts the intent when there is one
    public static void getAdIfVisibile(Activity activity, Intent intent) {
        PrefManager prefManager = new PrefManager(activity);
        if (prefManager.getAdCount() >= AD_FREQUENCY) {
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.show();
            prefManager.clearPreference();
        } else {
            prefManager.setAdCount(prefManager.getAdCount() + 1);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
