/*
 * Loads and shows a Google Mobile Ads app-open ad, and tracks the foreground activity through
 * activity lifecycle callbacks. loadAd requests an ad unless a fresh one, under four hours old, is
 * already held, and the load callback stores it with its load time. On a lifecycle ON_START with
 * DalroViaApplication.homePressed set, showAdIfAvailable shows a full-screen loading dialog and
 * then the ad on the tracked activity, or starts a load when none is ready. The full-screen
 * callbacks dismiss the dialog and drop the held ad. Dismissal also clears isShowingAd and starts
 * the next load.
 */
package com.dalrovia.android.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalrovia.android.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.bramerel.sharekit.DalroViaApplication;

import java.util.Date;

public class AppOpenAdImp implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on each activity start and used only in the log line; never decremented.
     */
    public int activityStartCount = 0;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd = null;
    /**
     * Milliseconds since the epoch when the held ad loaded; stays 0 until the first successful
     * load.
     */
    public long loadTime = 0;
    public Dialog loadingDialog;
    /**
     * Static, so shared by all instances; set when the SDK reports the ad shown and cleared only
     * on dismissal.
     */
    public static boolean isShowingAd = false;

    public Activity activity;
    public DalroViaApplication application;

    /**
     * Begins loading an ad.
     */
    public void loadAd() {
        // A fresh held ad makes a new request unnecessary; a stale or missing one falls through to
        // a new load.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = getLoadCallback();
        Log.d("AppOpenManagerAppli", "ad request load");
        AppOpenAd.load(application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // With a limit of 4 hours, an ad loaded 3 hours ago is available, while one loaded 5 hours
        // ago is not, even though appOpenAd is still non-null.
        return appOpenAd != null && isAdFresh(4);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        Log.d("AppOpenManagerAppli", "showAdIfAvailable");
        if (!isShowingAd && isAdAvailable()) {
            // The dialog is shown before the ad and is dismissed later by the full-screen
            // callbacks or by onStop.
            showLoadingDialog();
            Log.d("AppOpenManagerAppli", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(getFullScreenContentCallback());
            appOpenAd.show(activity);
        } else {
            Log.d("AppOpenManagerAppli", "Can not show ad.");
            // Any refusal, including while an ad is already showing, falls back to requesting a
            // load.
            loadAd();
        }

    }

    /**
     * Creates and returns ad request.
     */
    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void showLoadingDialog() {
        Log.d("AppOpenManagerAppli", "showLoadingAdDialog");
        // A new dialog is built on every call and replaces the previous reference.
        loadingDialog = new Dialog(activity, R.style.AppTheme);

        try {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.setContentView(R.layout.loading_ad);
        // The dialog fills the window in both directions.
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    public final boolean isAdFresh(long maxHours) {
        // For maxHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms since loadTime.
        long dateDifference = (new Date()).getTime() - loadTime;
        return (dateDifference < (DateUtils.HOUR_IN_MILLIS * maxHours));
    }

    private AppOpenAd.AppOpenAdLoadCallback getLoadCallback() {
        return
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d("AppOpenManagerAppli", "onAdLoaded");
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AppOpenManagerAppli", "onAdFailedToLoad");
                    }
                };
    }

    private FullScreenContentCallback getFullScreenContentCallback() {
        return
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Clearing the ad before loadAd makes isAdAvailable false, so a new
                        // request is actually sent.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The failed ad is dropped, so the next start loads a new one.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        appOpenAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("AppOpenManagerAppli", "onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("AppOpenManagerAppli", "onActivityDestroyed");
        // Clears the reference whichever activity was destroyed.
        this.activity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("AppOpenManagerAppli", "onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("AppOpenManagerAppli", "onActivityResumed");
        // Tracks the foreground activity so showAdIfAvailable has something to present on.
        this.activity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d("AppOpenManagerAppli", "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("AppOpenManagerAppli", "onActivityStarted " + activityStartCount++);
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("AppOpenManagerAppli", "onActivityStopped");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The ad is shown only when the flag is set, and the flag is reset afterwards, so the next
        // start without it shows nothing.
        if (DalroViaApplication.homePressed) {
            showAdIfAvailable();
            DalroViaApplication.homePressed = false;
        }
        Log.d("AppOpenManagerAppli", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Closes a loading dialog left open when the app stops before the ad callbacks fire.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Log.d("AppOpenManagerAppli", "On_STOP");
    }
}
