/*
 * Dispatches lifecycle events to an AppOpenAdImp: ON_START calls its onStart and ON_STOP calls its
 * onStop. When a logger is given, each call runs only if the logger approves it. Every other
 * event, and any call with onAny true, does nothing.
 */
package com.dalrovia.android.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdImp_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenAdImp mReceiver;

    public AppOpenAdImp_LifecycleAdapter(AppOpenAdImp receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Both handlers are registered for specific events, so there is nothing to run for the
        // onAny pass.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.mReceiver.onStart();
                }

                return;
            }

            if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onStop", 1)) {
                    this.mReceiver.onStop();
                }

                return;
            }
        }

    }
}
