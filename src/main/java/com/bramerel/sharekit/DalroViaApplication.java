/*
 * Sets up the process: it applies the stored consent choice to several ad networks, starts Google
 * Mobile Ads, and shows an app open ad when the app comes back to the foreground after a Home key
 * press. onCreate registers this class for activity callbacks and process lifecycle events, so
 * onActivityStarted keeps currentActivity on the latest non-ad activity and onMoveToForeground
 * decides whether to show. The inner AppOpenAdManager holds one loaded ad with its load time,
 * shows it behind a loading dialog after a one-second delay, and loads the next ad after each
 * dismissal or failure. The static flags homePressed and consentDialogOverlap are shared state
 * that gates every show.
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import common.AdConfig;
import com.dalrovia.android.R;
import com.dalrovia.android.utils.AppOpenAdImp;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;

import java.util.Date;

import homewatcher.HomeButtonWatcher;
import homewatcher.HomeButtonListener;

public class DalroViaApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set to true by the Home key listener registered in onCreate, and read by onMoveToForeground
     * as one of the three conditions for showing an ad.
     */
    public static boolean homePressed;
    /**
     * Starts false; while it stays false, onCreate creates no AppOpenAdManager and
     * onMoveToForeground never shows an ad.
     */
    public static boolean consentDialogOverlap = false;
    public static DalroViaApplication instance;
    public AppOpenAdManager appOpenAdManager;
    public SharedPreferences preferences;
    /**
     * The activity that ads and the loading dialog attach to; it is updated only in
     * onActivityStarted, so it stays null until a manager exists and a non-ad activity starts.
     */
    public Activity currentActivity;
    public static SharedPreferences appPreferences;
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Kept in a field so the full-screen content callbacks in showAdInternal can dismiss the
     * dialog that showAdInternal opened.
     */
    public Dialog loadingDialog;


    /**
     * Opens a full-screen dialog with a transparent background on currentActivity, covering the
     * app during the one-second delay before the ad shows. Each call replaces loadingDialog with a
     * new dialog.
     */
    public void showLoadingAdDialog() {
        Log.e("TAG2009", "showLoadingAdDialog " + currentActivity);
        loadingDialog = new Dialog(currentActivity);
        try {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.setContentView(R.layout.loading_ad);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The ad's own activity is skipped so that currentActivity keeps pointing at an activity
        // of the app rather than at the ad being shown.
        if (activity.getClass() == AdActivity.class) {
            Log.e("TAG2011", "onAdActivityCreated " + activity);
        } else {
            Log.e("TAG2011", "onActivityCreated " + activity);
            Log.e("inside", "on start dialog_flag");
            // The activity is recorded only while no ad is showing, and only once a manager
            // exists.
            if (appOpenAdManager != null && !appOpenAdManager.showingAd) {
                Log.e("inside", "onstart ishowingad");
                currentActivity = activity;

            }
        }



    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only logs; currentActivity is not cleared here.
        Log.d("AppOpenAdManager", "onActivityDestroyed");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so onActivityStarted sees activities from the first one onwards.
        registerActivityLifecycleCallbacks(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        appPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Consent and privacy flags for the mediation networks are set before MobileAds.initialize
        // runs. They follow the choice the consent form stored in the IAB TCF purpose string:
        // purpose 1 (store and access information) is its first character. No stored choice
        // counts as no consent.
        boolean userConsent = preferences.getString("IABTCF_PurposeConsents", "").startsWith("1");
        AppLovinPrivacySettings.setHasUserConsent(userConsent, DalroViaApplication.this);
        // The do-not-sell flag is set to true whatever the stored consent is.
        AppLovinPrivacySettings.setDoNotSell(true, getApplicationContext());

        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The network takes an integer status here, so consent maps to 1 and its absence to 0.
        sdk.setConsentStatus(DalroViaApplication.this, userConsent ? 1 : 0);
        sdk.setDoNotTrackStatus(false);

        MetaData mraidMetaData = new MetaData(DalroViaApplication.this);
        mraidMetaData.set("gdpr.consent", userConsent);
        mraidMetaData.set("privacy.consent", userConsent);
        mraidMetaData.commit();

        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // The static instance is assigned only after the ad SDKs have been configured and
        // initialization has been requested.
        instance = this;

        // The "open_ad" preference defaults to "1", so a missing value counts as open ads being
        // enabled.
        String openAdSetting = preferences.getString("open_ad", "1");

        if (consentDialogOverlap && "1".equals(openAdSetting)) {
            appOpenAdManager = new AppOpenAdManager();
            Log.d("AppHomeClick", "onCreate: resumead ");
        }

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Added after this class's own observer, so onMoveToForeground reads homePressed before
        // AppOpenAdImp.onStart resets it. Lifecycling finds AppOpenAdImp_LifecycleAdapter by name.
        AppOpenAdImp appOpenAdImp = new AppOpenAdImp();
        appOpenAdImp.application = this;
        registerActivityLifecycleCallbacks(appOpenAdImp);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAdImp);

        // Both a short and a long Home press set homePressed, which the next ON_START of the
        // process then reads.
        HomeButtonWatcher homeButtonWatcher = new HomeButtonWatcher(this);
        homeButtonWatcher.setOnHomePressedListener(new HomeButtonListener() {
            @Override
            public void onHomeLongPressed() {
                DalroViaApplication.homePressed = true;
                Log.d("AppHomeClick", "onHomeLongPressed");
            }
            @Override
            public void onHomePressed() {
                Log.d("AppHomeClick", "onHomePressed");
                DalroViaApplication.homePressed = true;
            }
        });
        homeButtonWatcher.startWatch();
    }


    /**
     * Runs when the whole process moves to the foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.e("TAG555", "isHomeClicked and consentDialogOverlap " + homePressed + consentDialogOverlap);
        // All three must hold: a Home press was recorded, consentDialogOverlap is true, and
        // AdConfig.openAdEnabled is true.
        if (homePressed && consentDialogOverlap && AdConfig.openAdEnabled) {
            Log.e("TAG556", "Current activity " + currentActivity);
            String openAdSetting = preferences.getString("open_ad", "1");
            Log.e("TAG", "OPEN AD: " + openAdSetting);
            if (openAdSetting.equalsIgnoreCase("1")) {
                // If no manager exists yet, this return to the foreground only creates one and
                // shows nothing. Creating it does not load an ad; the first load starts on a later
                // showAdIfReady call that finds no ad available.
                if (appOpenAdManager != null) {
                    appOpenAdManager.showAdIfReady(currentActivity);
                } else {
                    appOpenAdManager = new AppOpenAdManager();
                }
            }
        } else {
            Log.e("TAG", "No Open Ad");
        }
    }


    /**
     * Called once when a show attempt ends: the ad was unavailable, was dismissed, or failed to
     * show. It is not called when an ad is already showing.
     */
    public interface OnAdFinishedListener {
        void onFinished();
    }

    public class AppOpenAdManager {

        /**
         * Holds at most one loaded ad; it is set to null after the ad is dismissed or fails to
         * show, so it is never shown twice.
         */
        public AppOpenAd ad = null;
        public boolean isLoadingAd = false;
        /**
         * Becomes true only when the delayed show runs, and false again in either end callback.
         */
        public boolean showingAd = false;

        // A loaded ad counts as available for four hours.
        public final boolean isAdAvailable() {
            // A null ad is rejected before the age check, so a loadTime of 0 never matters on its
            // own.
            return ad != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        public long loadTime = 0;

        public final void loadAd(final Context context) {
            // This guard keeps two requests from running at once and keeps a fresh ad from being
            // replaced.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, "ca-app-pub-0000000000000000/0000000000", request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            AppOpenAdManager.this.ad = ad;
                            // isLoadingAd is cleared in both load callbacks, so a failed load does
                            // not block later attempts.
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();
                            Log.e("TAG", "App Open Ad Loaded.");

                            ad.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            Log.e("TAG", "Open AD onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });

        }


        /**
         * Passes the empty noOp as the finish listener, so callers of this method get no notice
         * when the ad flow ends.
         */
        public final void showAdIfReady(@NonNull final Activity activity) {
            showAdInternal(activity, AppOpenAdManager::noOp);
        }

        /**
         * The result is true when less than numHours has passed since loadTime. Example with
         * numHours 4: the limit is 4 × 3,600,000 = 14,400,000 ms. An ad loaded 3 h 59 min ago
         * (14,340,000 ms) passes, while exactly 4 h fails because the comparison is strict.
         */
        public final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            return (dateDifference < (DateUtils.HOUR_IN_MILLIS * numHours));
        }

        public static void noOp() {

        }

        public final void showAdInternal(@NonNull final Activity activity,
                                    @NonNull final OnAdFinishedListener listener) {
            if (showingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }
            // With no usable ad, the listener is told at once that the flow is over, and a load
            // starts for the next foreground.
            if (!isAdAvailable()) {
                Log.e("TAG1234", "The app open ad is not ready yet.");
                listener.onFinished();
                loadAd(activity);
                return;
            }
            // The dialog goes up before the callback is set and before the delayed show, so it
            // covers the screen during the one-second wait.
            showLoadingAdDialog();
            Log.e("TAG2009", "Will show ad.");
            ad.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Clearing the ad makes isAdAvailable false, so the loadAd call below
                            // is not skipped by its guard.
                            ad = null;
                            showingAd = false;

                            Log.e("TAG111", "Dialog is showing? : " + loadingDialog.isShowing() + " Dialog : " + loadingDialog);
                            if (loadingDialog != null) {
                                // The dialog is dismissed only while the activity is not
                                // finishing.
                                if (loadingDialog.isShowing() && !currentActivity.isFinishing()) {
                                    loadingDialog.dismiss();
                                    Log.e("addismiss", "dismissed");
                                }
                            }

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            // The listener runs before the next load starts.
                            listener.onFinished();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            // Cleanup is the same as on dismissal: the ad is dropped, the flag is
                            // reset, the dialog is closed and a new load begins.
                            ad = null;
                            showingAd = false;

                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing() && !currentActivity.isFinishing()) {
                                    loadingDialog.dismiss();
                                    Log.e("addismiss", "dismissed");
                                }
                            }
                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            listener.onFinished();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");

                        }
                    });
            // The show is posted to the main thread one second after the dialog opens; showingAd
            // becomes true only at that point, not when this method returns.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showingAd = true;
                    ad.show(activity);
                }
            }, 1000);

        }
    }

}
