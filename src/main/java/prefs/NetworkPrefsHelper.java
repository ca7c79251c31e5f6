package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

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
     * True if any network reports CONNECTED. Any exception counts as offline.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                NetworkInfo[] info = conMgr.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo networkInfo : info) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
