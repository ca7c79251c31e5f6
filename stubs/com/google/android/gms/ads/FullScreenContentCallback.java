// Stand-in for the Google Mobile Ads SDK (no ad servers here): callbacks of a shown full-screen ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenContentCallback {
    /** What a stand-in full-screen ad's show does: shown now, dismissed on the main looper. */
    public void showStandIn() {
        onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Dismissed with no user action, unlike the library.
                onAdDismissedFullScreenContent();
            }
        });
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
