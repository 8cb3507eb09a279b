package com.caldador.nigerianmusicvideos;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.caldador.nigerianmusicvideos.Resource.PrefManager;

public class AdService {
    // The interstitial is due once the ad count reaches this
    public static final int AD_FREQUENCY = 3;

    // Loads the interstitial when it is due and shows it once loaded, then starts the intent when there is one
    public static void getAdIfVisibile(Activity activity, Intent intent) {
        PrefManager prefManager = new PrefManager(activity);
        // With AD_FREQUENCY 3, calls one to three raise the count from 0 to 3. The fourth call
        // loads the interstitial and clears the preferences.
        if (prefManager.getAdCount() >= AD_FREQUENCY) {
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Cleared as soon as loading starts, so a load that fails still restarts the cycle.
            prefManager.clearPreference();
        } else {
            prefManager.setAdCount(prefManager.getAdCount() + 1);
        }
        // The intent starts without waiting for the ad to load or close.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
