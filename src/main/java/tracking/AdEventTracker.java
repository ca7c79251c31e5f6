/*
 * Builds one NativeAdManager from the context, passing null for its other two arguments, and
 * forwards both paid-event calls to it with their arguments unchanged.
 */
package tracking;

import android.content.Context;

import com.google.android.gms.ads.AdValue;

import app.screens.NativeAdManager;

/**
 * Reports paid ad events the same way NativeAdManager does, by handing on to one. Both methods
 * log through the application's analytics and preferences.
 */
public class AdEventTracker {

    public Context context;
    /**
     * The three-argument constructor makes no tracker of its own.
     */
    public NativeAdManager adManager;

    public AdEventTracker(Context context) {
        this.context = context;
        // Each tracker makes its own manager here, so two trackers never share one.
        adManager = new NativeAdManager(context, null, null);
    }

    public void reportPaidImpression(AdValue adValue, String adUnitId) {
        adManager.reportPaidImpression(adValue, adUnitId);
    }

    public void accumulateRevenue(AdValue adValue) {
        adManager.accumulateRevenue(adValue);
    }
}
