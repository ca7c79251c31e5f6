// Stand-in for the Mintegral (MBridge) SDK (no ad network here): keeps the consent and do-not-track flags in fields.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    /** -1 until setConsentStatus is called. */
    public int consentStatus = -1;
    public boolean doNotTrack;

    public void setConsentStatus(Context context, int status) {
        this.consentStatus = status;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
