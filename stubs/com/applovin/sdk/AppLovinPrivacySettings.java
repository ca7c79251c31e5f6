// Stand-in for the AppLovin SDK (no ad network here): keeps the privacy flags in the "AppLovinPrivacySettings" preferences.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static final String PREFS_NAME = "AppLovinPrivacySettings";

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("has_user_consent", hasUserConsent).apply();
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("do_not_sell", doNotSell).apply();
    }
}
