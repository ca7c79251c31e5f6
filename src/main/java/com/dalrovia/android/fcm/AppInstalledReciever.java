/*
 * Runs once per package broadcast. It keeps only the added and install actions, takes the package
 * name from the intent data and compares it with the name stored in the preferences file. This
 * receiver only reads that file.
 */
package com.dalrovia.android.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import common.AdConfig;

/**
 * Logs an analytics event when the app promoted by the last push gets installed. MainActivity
 * saves that package as "appPackageNameFromFCM"; installs of other packages log nothing.
 */
public class AppInstalledReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action reaching the receiver falls through and does nothing.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_INSTALL.equals(action)) {
            // The data Uri is "package:<name>".
            String packageName = intent.getData().getSchemeSpecificPart();
            SharedPreferences preferences = context.getSharedPreferences(AdConfig.PREFS_NAME, Context.MODE_PRIVATE);
            // The null default means nothing has been saved yet. Since packageName.equals(null) is
            // false, no event is logged in that case.
            String fcmPackageName = preferences.getString("appPackageNameFromFCM", null);
            Log.d("AppInstalledReciever", "installed: " + packageName + " appPackageNameFromFCM: " + fcmPackageName);

            // The match is exact and case-sensitive, so a package differing only in letter case
            // logs nothing.
            if (packageName.equals(fcmPackageName)) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, packageName);
                FirebaseAnalytics.getInstance(context).logEvent("app_installed_from_fcm", bundle);
            }
        }
    }
}
