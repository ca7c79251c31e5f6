/*
 * Loads AdMob native ads along three paths. refreshAd loads an ad and shows it directly in the
 * container field. preloadAd keeps its ad in pendingAd until showPendingAd places it. loadDialogAd
 * keeps its ad in dialogAd for showDialogAd. Each loader first checks connectivity and returns
 * without a request when offline. Each path destroys the ad it replaces before keeping the new
 * one. Only the preloaded ad reports paid events: each one is logged to Firebase Analytics as an
 * impression and also added to a running total in the app preferences, which is reported once it
 * reaches 0.01.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.ImagePickerCallback;
import tracking.AdEventTracker;

import com.dalrovia.android.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bramerel.sharekit.DalroViaApplication;

public class NativeAdManager {

    public Context context;
    public String adUnitId;
    public ImagePickerCallback listener;
    /**
     * Ad currently shown by refreshAd; destroyUnifiedAd releases it.
     */
    public NativeAd unifiedAd;
    public NativeAd dialogAd;
    /**
     * Set by loadDialogAd's callbacks: true after a dialog ad loads, false after a load fails.
     */
    public boolean isLoaded;
    /**
     * Only the four-argument constructor sets this, and refreshAd adds its view here, so refreshAd
     * needs that constructor.
     */
    public LinearLayout container;

    public AdEventTracker revenueTracker;
    public NativeAdView adView;
    /**
     * Preloaded ad waiting for showPendingAd; it is paired with the adView inflated in the same
     * load callback.
     */
    public NativeAd pendingAd;

    public NativeAdManager(Context context, String adUnitId, ImagePickerCallback listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }


    /**
     * Unlike the three-argument constructor, this one also creates the event tracker and keeps the
     * target container.
     */
    public NativeAdManager(Context context, LinearLayout container, String adUnitId, ImagePickerCallback listener) {
        this.context = context;
        this.container = container;
        this.adUnitId = adUnitId;
        this.listener = listener;
        revenueTracker = new AdEventTracker(context);
    }

    // Small revenue values are cached until they add up to at least 0.01 before being reported
    public void accumulateRevenue(AdValue adValue) {
        SharedPreferences.Editor editor = DalroViaApplication.appPreferences.edit();
        // Micros are divided by one million: 4000 micros becomes 0.004.
        double revenue = adValue.getValueMicros() / 1000000.0;
        // The running total is stored as a float, so it keeps only float precision; the threshold
        // is a float too, so a total of exactly 0.01 counts.
        float dailyRevenue = (float) (DalroViaApplication.appPreferences.getFloat("TroasCache", 0.0F) + revenue);
        // With 0.003 cached and 4000 micros arriving, the total 0.007 is stored. The next 4000
        // micros make 0.011, which is reported in full and resets the cache to 0.
        if (dailyRevenue >= 0.01f) {
            reportDailyRevenue(dailyRevenue);
            editor.putFloat("TroasCache", 0.0F);
        } else {
            editor.putFloat("TroasCache", dailyRevenue);
        }
        editor.commit();
    }
    /**
     * The daily event always carries "USD", whereas paid_ad_impression passes the ad's own
     * currency code.
     */
    public final void reportDailyRevenue(float dailyRevenue) {
        Bundle params = new Bundle();
        params.putDouble("value",dailyRevenue);
        params.putString("currency","USD");
        logEvent("Daily_Ads_Revenue",params);
    }
 public void reportPaidImpression(AdValue adValue, String adUnitId) {

        Bundle params = new Bundle();
        params.putDouble("value", adValue.getValueMicros() / 1000000.0);
        params.putString("currency", adValue.getCurrencyCode());
        // The precision type is an int constant, sent as its decimal string.
        params.putString("precision", String.valueOf(adValue.getPrecisionType()));
        params.putString("adunitid", adUnitId);
        params.putString("network", "Admob");
        logEvent("paid_ad_impression",params);
    }


    public void destroyUnifiedAd() {
        if (unifiedAd != null) {
            unifiedAd.destroy();
            unifiedAd = null;
        }
    }

    /**
     * dialogAd must already be loaded. Views are added without clearing the container first, so
     * each call appends another ad view.
     */
    public void showDialogAd(LinearLayout container) {
        container.setVisibility(View.VISIBLE);
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.ad_unified_dialog, null);
        populateDialogAdView(dialogAd, adView);
        container.addView(adView);
    }

    /**
     * Does nothing until a preload has succeeded. It reuses the adView inflated by that preload
     * and clears the container before adding it.
     */
    public void showPendingAd(LinearLayout container) {
        if (pendingAd != null) {
            populateFullAdView(pendingAd, adView);
            container.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.shape_roundedwhite);
            container.removeAllViews();
            container.addView(adView);
        }
    }
    public final void logEvent(String event, Bundle params) {
        DalroViaApplication.firebaseAnalytics.logEvent(event, params);
    }


    /**
     * Returns true as soon as any network reports CONNECTED; a missing service, a null array or
     * any exception gives false.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) return false;
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Binds the ad's assets to the full-size layout. The media view gets a quarter of the screen
     * height, 600 px on a 2400 px screen.
     */
    public final void populateFullAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (screenHeight / 4.0F);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        // INVISIBLE hides the close button but keeps its space in the layout.
        adView.findViewById(R.id.close_ad_popup).setVisibility(View.INVISIBLE);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Some native ads have no icon, so the icon view is removed from layout instead of showing
        // an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad view knows which
        // children to track for clicks and impressions.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same binding as populateFullAdView but with the dialog layout's ids, and without a close
     * button to hide.
     */
    public final void populateDialogAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image_dialog);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (screenHeight / 4.0F);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    public void refreshAd() {
        if (!isOnline(context)) {
            Log.d("RefreshAdNoIntConnect", "refreshAd: No internet connection");
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // Set listener to handle the loaded native ad
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Inflate the ad view and bind the native ad
                NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                        .inflate(R.layout.ad_unified, null);

                // Clean up any existing ad
                destroyUnifiedAd();
                unifiedAd = nativeAd;
                populateFullAdView(nativeAd, adView);

                // Display the ad view
                container.setVisibility(View.VISIBLE);
                container.setBackgroundResource(R.drawable.shape_roundedwhite);
                container.removeAllViews();
                container.addView(adView);
            }
        });

        // Customize video options, such as muting audio
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        // Set an AdListener to handle click and error events
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                // Records the click through the callback supplied at construction; it must not be
                // null when an ad is clicked.
                listener.setLastAction("dialog_clicked");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }



    /**
     * Loads an ad without showing it; showPendingAd displays it later.
     */
    public void preloadAd() {
        if (!isOnline(context)) {
            return;
        }

        // Initialize the AdLoader builder
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // Set listener to handle the loaded native ad
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                Log.e("revenue", "refresh ad loaded");

                // The view is inflated here but filled only in showPendingAd, so the adView field
                // and pendingAd always come from the same load.
                adView = (NativeAdView) LayoutInflater.from(context)
                        .inflate(R.layout.ad_unified, null);
                // An ad from an earlier preload is released before it is replaced.
                if (pendingAd != null) {
                    pendingAd.destroy();
                }
                pendingAd = nativeAd;

                // Each paid impression is reported individually and also added to the cached daily
                // total.
                pendingAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        reportPaidImpression(adValue, adUnitId);
                        accumulateRevenue(adValue);
                    }
                });
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        // Set an AdListener to handle click and error events
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The request completes asynchronously, so the returned flag reflects earlier loads, not this
     * one. Offline, it returns the previous value without making a request.
     */
    public boolean loadDialogAd() {
        if (!isOnline(context)) {
            Log.d("isConnectedToInternet", "refreshAd_dialog: not connected to internet ");
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                    // Logs the previous dialog ad, because the field is reassigned only further
                    // down.
                    Log.e("NativeAdLoaded", "" + dialogAd);
                    isLoaded = true;
                    // An earlier dialog ad is released before it is replaced.
                    if (dialogAd != null) {
                        dialogAd.destroy();
                    }
                    dialogAd = nativeAd;
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    listener.setLastAction("dialog_clicked");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isLoaded = false;
                    Log.e("NativeAdLoaded...", "false " + adUnitId);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        return isLoaded;
    }
}
