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
 * Init and signal calls go straight to a. The constructor leaves a null, so it must be assigned
 * before a or b is called.
 */
public abstract class k_2 implements f_2 {

    public ScarSignalsLoader a;
    public Map<String, ScarAd> b;
    public d_2<m_2> d;
    public ScarAd c;

    /**
     * b is a ConcurrentHashMap, so it allows being filled and read from different threads.
     */
    public k_2(d_2<m_2> errorHandler) {
        this.b = new ConcurrentHashMap<>();
        this.d = errorHandler;
    }

    @Override
    public void a(
            Context context,
            boolean enableDebugging,
            InitializationListener listener
    ) {
        a.initialize(context, enableDebugging, listener);
    }

    @Override
    public void b(
            Context context,
            String format,
            AdLoadConfig config,
            InitializationListener listener
    ) {
        a.collectSignals(context, format, config, listener);
    }

    @Override
    public void c(
            final Activity activity,
            String placement,
            String seatId
    ) {

        // The ad is looked up by seatId, not by placement. An unknown id is reported through d and
        // nothing is shown.
        ScarAd scarAd = b.get(seatId);
        if (scarAd == null) {
            d.handleError(b_2.f(seatId, placement, "Could not find ad for placement '" + seatId + "'."));
            return;
        }
        // The runnable shows the ad found for this call, even if another call replaces field c
        // before it runs.
        c = scarAd;

        l_2.a(new Runnable() {
            @Override
            public void run() {
                scarAd.show(activity);
            }
        });
    }

}
