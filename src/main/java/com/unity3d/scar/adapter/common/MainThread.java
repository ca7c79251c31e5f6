/*
 * Wraps a main-looper Handler, making a new one per call, which needs no stored state. Posts made
 * from one thread run in the order they were made.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThread {

    /**
     * Posts the runnable to the main looper, so it runs later even when called from the main
     * thread.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
