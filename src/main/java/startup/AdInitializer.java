/*
 * Keeps the activity it is given and, on initialize, logs one debug line and starts MobileAds with
 * that activity as its context.
 */
package startup;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/**
 * Initializes the ads SDK from the launch screen's onCreate.
 */
public class AdInitializer {

    public Activity activity;

    public AdInitializer(Activity activity) {
        this.activity = activity;
    }

    public void initialize() {
        Log.d("AdInitializer", "initialize MobileAds");
        MobileAds.initialize(activity);
    }
}
