// Stand-in for the Google Mobile Ads SDK (no ad servers here): the native ad layout root; keeps its asset views, reports the ad's paid event and clicks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdValue;

public class NativeAdView extends FrameLayout {
    public MediaView mediaView;
    public View headlineView;
    public View bodyView;
    public View callToActionView;
    public View iconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        // This only stores the view; in the real SDK the NativeAdView shows the ad's media content
        // in its MediaView once the ad is set.
        this.mediaView = view;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    /**
     * Ties the ad to this view: a click on the view or an asset view goes to the loading
     * AdLoader's AdListener.onAdClicked, and the ad reports its one paid event (6000 micros USD)
     * to its OnPaidEventListener, if set, the first time it is given to a view.
     */
    public void setNativeAd(final NativeAd ad) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("NativeAdView", "ad clicked " + ad.adUnitId);
                if (ad.adListener != null) ad.adListener.onAdClicked();
            }
        };
        setOnClickListener(click);
        View[] assets = {mediaView, headlineView, bodyView, callToActionView, iconView};
        for (View asset : assets) {
            if (asset != null) asset.setOnClickListener(click);
        }
        if (!ad.paidEventReported && ad.onPaidEventListener != null) {
            ad.paidEventReported = true;
            ad.onPaidEventListener.onPaidEvent(AdValue.standIn());
        }
    }
}
