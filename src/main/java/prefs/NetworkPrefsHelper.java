/*
 * Wraps two small tasks: a boolean write to the default preferences and a connectivity check. Both
 * methods use the Context passed to them, not the context field the constructor sets.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.screens.NativeAdManager;

/**
 * Small helpers for the default preferences and the network state.
 */
public class NetworkPrefsHelper {

    public Context context;

    public NetworkPrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * Writes the flag to the default preferences. apply() updates the in-memory values at once,
     * so a read right after sees the new value.
     */
    public void setDefault(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
        Log.d("NetworkPrefsHelper", "setDefault " + key + " = " + value);
    }

    /**
     * True if any network reports CONNECTED, by the same check NativeAdManager makes.
     */
    public boolean isOnline(Context context) {
        // Builds a throwaway NativeAdManager, with null second and third arguments, only to call
        // its isOnline.
        return new NativeAdManager(context, null, null).isOnline(context);
    }
}
