/*
 * Turns system-dialog-close broadcasts into listener calls. The constructor builds the filter and
 * the receiver, and startWatch registers that receiver on the stored context. HomeReceiver then
 * maps each broadcast's reason to one listener method.
 */
package homewatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * Watches the system-dialog close broadcast, whose "reason" extra tells a home press
 * ("homekey") from the recent apps key ("recentapps").
 */
public class HomeButtonWatcher {

    public Context context;
    public IntentFilter filter;
    public HomeButtonListener listener;
    public HomeReceiver receiver;

    public HomeButtonWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new HomeReceiver();
    }

    /**
     * Replaces any earlier listener. HomeReceiver reads the field when a broadcast arrives, so it
     * must be set before a home press arrives.
     */
    public void setOnHomePressedListener(HomeButtonListener listener) {
        this.listener = listener;
    }

    /**
     * From API 33 a receiver must say whether it is exported; a system broadcast needs
     * RECEIVER_EXPORTED.
     */
    public void startWatch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons, or a missing extra, are ignored. "homekey".equals(null) is false, so
            // a null reason calls nothing.
            String reason = intent.getStringExtra("reason");
            Log.d("HomeButtonWatcher", "close system dialogs, reason: " + reason);
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    }
}
