// Stand-in for the Google Mobile Ads SDK (no ad servers here): a banner view whose load succeeds when a network is connected.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;
    public OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * Answers on the main looper, so listeners set right after this call still hear it: with a
     * connected network onAdLoaded, then one paid event; else onAdFailedToLoad with a network error.
     */
    public void loadAd(AdRequest adRequest) {
        // Unlike the library, this neither checks that a size and unit id were set nor sends the
        // adRequest.
        Log.d("AdView", "loadAd " + adUnitId + " " + adSize);
        MobileAds.answer(getContext(), new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
                // A paid event follows every load here, not each impression.
                if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.standIn());
            }
        }, new Runnable() {
            @Override
            public void run() {
                Log.d("AdView", "no network, load failed " + adUnitId);
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.networkError());
            }
        });
    }
}
