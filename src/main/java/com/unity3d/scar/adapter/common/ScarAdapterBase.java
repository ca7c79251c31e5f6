/*
 * Base for an adapter. Signal work is forwarded unchanged to signalsLoader, and showing uses
 * loadedAds, a map from seat id to ScarAd. show looks the ad up and reports NO_AD_ERROR through
 * errorHandler when it is absent. Otherwise it records the ad as currentAd and posts its show to
 * the main thread. This class never adds or removes map entries.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadConfig;
import ads.ScarAd;
import signals.InitializationListener;
import signals.ScarSignalsLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Init and signal calls go straight to signalsLoader. The constructor leaves signalsLoader null, so
 * it must be assigned before initialize or collectSignals is called.
 */
public abstract class ScarAdapterBase implements ScarAdapter {

    public ScarSignalsLoader signalsLoader;
    public Map<String, ScarAd> loadedAds;
    public AdsErrorHandler<AdsError> errorHandler;
    public ScarAd currentAd;

    /**
     * loadedAds is a ConcurrentHashMap, so it allows being filled and read from different threads.
     */
    public ScarAdapterBase(AdsErrorHandler<AdsError> errorHandler) {
        this.loadedAds = new ConcurrentHashMap<>();
        this.errorHandler = errorHandler;
    }

    @Override
    public void initialize(
            Context context,
            boolean enableDebugging,
            InitializationListener listener
    ) {
        signalsLoader.initialize(context, enableDebugging, listener);
    }

    @Override
    public void collectSignals(
            Context context,
            String format,
            AdLoadConfig config,
            InitializationListener listener
    ) {
        signalsLoader.collectSignals(context, format, config, listener);
    }

    @Override
    public void show(
            final Activity activity,
            String placement,
            String seatId
    ) {

        // The ad is looked up by seatId, not by placement. An unknown id is reported through
        // errorHandler and nothing is shown.
        ScarAd scarAd = loadedAds.get(seatId);
        if (scarAd == null) {
            // For example, show(a, "home", "s9") with no "s9" entry reports args {"s9", "home",
            // message}. The message names "s9", not the placement.
            errorHandler.handleError(GMAAdsError.noAdError(seatId, placement, "Could not find ad for placement '" + seatId + "'."));
            return;
        }
        // The runnable shows the ad found for this call, even if another call replaces currentAd
        // before it runs.
        currentAd = scarAd;

        // Posting means the ad shows after show returns, even when called on the main thread. The
        // map entry stays, so a second show with the same id shows the same ad again.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                scarAd.show(activity);
            }
        });
    }

}
