// Stand-in for the Google Mobile Ads SDK (no ad servers here): loads one native ad made from the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    public final Context context;
    public final String adUnitId;
    public final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    public final NativeAdOptions nativeAdOptions;
    public final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.nativeAdOptions = builder.nativeAdOptions;
        this.adListener = builder.adListener;
    }

    /**
     * Answers on the main looper: with a connected network the native ad goes to the
     * OnNativeAdLoadedListener and then AdListener.onAdLoaded runs; else onAdFailedToLoad gets a
     * network error.
     */
    public void loadAd(AdRequest adRequest) {
        // The adRequest is ignored and nothing leaves the device; the library sends the request to
        // ad servers.
        Log.d("AdLoader", "loadAd " + adUnitId);
        MobileAds.answer(context, new Runnable() {
            @Override
            public void run() {
                NativeAd ad = new NativeAd(adUnitId, adListener);
                if (nativeAdLoadedListener != null) nativeAdLoadedListener.onNativeAdLoaded(ad);
                if (adListener != null) adListener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                Log.d("AdLoader", "no network, load failed " + adUnitId);
                // Every failure here is the network error, chosen by connectivity alone; the
                // library reports whatever error the request met.
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.networkError());
            }
        });
    }

    public static class Builder {
        public final Context context;
        public final String adUnitId;
        public NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        public NativeAdOptions nativeAdOptions;
        public AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
