// Stand-in for the Google Mobile Ads SDK (no ad servers here): told of each paid impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
