/*
 * Base of the app tests: one HTTP server per JVM serves files under stubs/promo-server on
 * localhost:8090, and before each test the application gets an ANDROID_ID and the notification
 * request flag. launch starts MainActivity from the launcher intent through the full lifecycle and
 * keeps the controller and activity for the test. idle and waitFor advance the paused main looper
 * in 100 ms steps with a short real sleep between, so background threads can finish and post back.
 * prefs, user, offline and logged let tests seed state and read results.
 */
package com.dalrovia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, with the promo stand-in server on port 8090, and lets the
 * main looper and the network run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by device and launch; a second launch in one test replaces controller and activity with
     * the new ones.
     */
    public Application app;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    static {
        try {
            // Binds with the default backlog; once started, the server runs for the rest of the
            // JVM and is never stopped.
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
            server.createContext("/", exchange -> {
                // The request path is resolved under stubs/promo-server relative to the working
                // directory, so /icons/collage.png reads stubs/promo-server/icons/collage.png.
                Path file = Paths.get("stubs/promo-server", exchange.getRequestURI().getPath());
                byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
                // A missing file and an empty file both answer 404; a length of -1 tells
                // HttpServer there is no body, so the empty write after it sends nothing.
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
                // Closing the body stream ends the exchange.
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        } catch (IOException alreadyServed) {
            // Another test class of this run, or scripts/start.sh, already serves the same files.
        }
    }

    /**
     * Runs before every test of every subclass, on the application Robolectric makes for that
     * test.
     */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // A device always has an ANDROID_ID; Robolectric has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0a7e9b3d2c41");
        // Dexter keeps one request per process; tests of other jobs don't start it.
        prefs().edit().putBoolean("notification_req", true).commit();
    }

    /**
     * Both stores are looked up through RuntimeEnvironment on each call, so they always belong to
     * the current test's application.
     */
    public SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Clears every network and the active network info; only checks made after the call see no
     * connection, so call it before launch to affect startup.
     */
    public void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * setup runs create, start, postCreate, resume and visible; delayed tasks posted meanwhile
     * stay queued until idle or waitFor moves the looper clock.
     */
    public MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper for ms of its clock, giving the network threads real time too. */
    public void idle(long ms) {
        // Rounds up to whole 100 ms steps: idle(150) runs two steps, 200 ms of looper time and
        // about 40 ms of real sleep; idle(0) runs nothing.
        for (long t = 0; t < ms; t += 100) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Idles until the condition holds, for at most 10 s of real time. */
    public void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms sleep, about 10 s real and 50 s of looper time; it returns
        // quietly when the limit is hit, so callers assert the condition again afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static boolean logged(String tag, String text) {
        // Matches by substring against every message under the tag since the last ShadowLog.clear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            // An interrupt is only logged; the step carries on without the rest of its sleep.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Log.w("AppTestBase", e);
        }
    }
}
