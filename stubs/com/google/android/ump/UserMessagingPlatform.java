// Stand-in for Google's User Messaging Platform (no consent servers here): consent is not required; a successful update is stored in the "UserMessagingPlatform" preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

public class UserMessagingPlatform {
    public static final String PREFS_NAME = "UserMessagingPlatform";
    public static final String KEY_CONSENT_STATUS = "consent_status";

    public static ConsentInformation getConsentInformation(Context context) {
        return new StandInConsentInformation(context.getApplicationContext());
    }

    /** No form is ever needed: answers the listener on the main looper with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        final ConsentForm.OnConsentFormDismissedListener listener) {
        // This never reads the stored consent status; the real UMP SDK loads and shows the form
        // when consent is required.
        Log.d("UserMessagingPlatform", "loadAndShowConsentFormIfRequired: no form required");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    static class StandInConsentInformation implements ConsentInformation {
        final Context context;

        StandInConsentInformation(Context context) {
            this.context = context;
        }

        SharedPreferences prefs() {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /**
         * Answers on the main looper: with a connected network it stores NOT_REQUIRED and calls
         * onSuccess; offline it calls onFailure with an INTERNET_ERROR FormError.
         */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener onSuccess,
                                             final OnConsentInfoUpdateFailureListener onFailure) {
            MobileAds.answer(context, new Runnable() {
                @Override
                public void run() {
                    // NOT_REQUIRED is stored whatever the params say; the real UMP SDK gets the
                    // status from its consent servers.
                    prefs().edit().putInt(KEY_CONSENT_STATUS, ConsentStatus.NOT_REQUIRED).commit();
                    Log.d("UserMessagingPlatform", "consent info updated: not required");
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.d("UserMessagingPlatform", "consent info update failed: no network");
                    onFailure.onConsentInfoUpdateFailure(
                            new FormError(FormError.INTERNET_ERROR, "No network connection"));
                }
            });
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return prefs().getInt(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN);
        }
    }
}
