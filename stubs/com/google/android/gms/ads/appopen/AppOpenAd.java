// Stand-in for the Google Mobile Ads SDK (no ad servers here): an app-open ad that loads when a network is connected and "shows" by its callbacks alone.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public final String adUnitId;
    public FullScreenContentCallback fullScreenContentCallback;
    public OnPaidEventListener onPaidEventListener;

    public AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers on the main looper: an ad when a network is connected, else a network error. */
    public static void load(final Context context, final String adUnitId, AdRequest adRequest,
                            int orientation, final AppOpenAdLoadCallback callback) {
        // The orientation and adRequest are ignored.
        Log.d("AppOpenAd", "load " + adUnitId);
        MobileAds.answer(context, new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new AppOpenAd(adUnitId));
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

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Calls onAdShowedFullScreenContent now and posts onAdDismissedFullScreenContent. */
    public void show(Activity activity) {
        Log.d("AppOpenAd", "show " + adUnitId + " on " + activity);
        // Nothing is drawn and the paid event listener is not called; the library shows the ad
        // over the activity and reports its value.
        if (fullScreenContentCallback != null) fullScreenContentCallback.showStandIn();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
