// Stand-in for the Google Mobile Ads SDK (no ad servers here): the status MobileAds.initialize completes with.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
