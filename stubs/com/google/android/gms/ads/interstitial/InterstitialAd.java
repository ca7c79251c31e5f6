// Stand-in for the Google Mobile Ads SDK (no ad servers here): an interstitial that loads when a network is connected and "shows" by its callbacks alone.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    public final String adUnitId;
    public FullScreenContentCallback fullScreenContentCallback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers on the main looper: an ad when a network is connected, else a network error. */
    public static void load(final Context context, final String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        // The adRequest is ignored.
        Log.d("InterstitialAd", "load " + adUnitId);
        MobileAds.answer(context, new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.networkError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Calls onAdShowedFullScreenContent now and posts onAdDismissedFullScreenContent. */
    public void show(Activity activity) {
        Log.d("InterstitialAd", "show " + adUnitId + " on " + activity);
        // Nothing is drawn on the activity; the library opens the ad full screen.
        if (fullScreenContentCallback != null) fullScreenContentCallback.showStandIn();
    }
}
