// Stand-in for the Google Mobile Ads SDK (no ad servers here): a native ad whose texts come from its ad unit id, with no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    public final String adUnitId;
    /** The loading AdLoader's listener: NativeAdView sends clicks to it. */
    public final AdListener adListener;
    public final String headline;
    public final String body;
    public final String callToAction;
    public final MediaContent mediaContent = new MediaContent();
    public OnPaidEventListener onPaidEventListener;
    /** Set once the ad's one paid event has been reported. */
    public boolean paidEventReported;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.headline = "Ad for " + adUnitId;
        this.body = "A stand-in native ad, served without an ad server.";
        this.callToAction = "Install";
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** Stand-in ads have no icon. */
    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void destroy() {
        // This only logs; the real NativeAd.destroy releases the ad and its resources.
        Log.d("NativeAd", "destroy " + adUnitId);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
