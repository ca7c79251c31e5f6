/*
 * Drives the app-open ad flow through three home-button round trips of one launched activity.
 * pressHomeAndReturn sends the home-key broadcast, stops the activity and brings it back, clearing
 * the log in between so each round's checks see only lines from its return. The rounds share the
 * application's static homePressed and its appOpenAdManager, so each round depends on the ones
 * before it and their order matters.
 */
package com.dalrovia.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.bramerel.sharekit.DalroViaApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Runs in a JVM of its own (pom.xml): ProcessLifecycleOwner is one per process. */
public class AppOpenFlowTest extends AppTestBase {

    private void pressHomeAndReturn() {
        // The "homekey" reason must be read as a home press, which the assertion below requires;
        // 100 ms of idling lets the broadcast be delivered first.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(100);
        assertTrue(DalroViaApplication.homePressed);
        // A full second in the background passes before returning, and the log is cleared only
        // after it, so lines logged while stopped never satisfy a later check.
        controller.pause().stop();
        idle(1000);
        ShadowLog.clear();
        controller.restart().resume();
        idle(100);
    }

    @Test
    public void returnsAfterHomePressRunBothAppOpenFlows() {
        // Registers the androidx startup provider under the app's authority before launch, so the
        // startup initializers it runs are in place for the process lifecycle the flow rests on.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dalrovia.android.androidx-startup");
        DalroViaApplication application = (DalroViaApplication) app;
        launch();
        idle(500);
        // Right after launch the consent dialog overlaps and no manager exists yet; the first
        // return is what creates it.
        assertTrue(DalroViaApplication.consentDialogOverlap);
        assertNull(application.appOpenAdManager);

        // First return: the application creates its manager; AppOpenAdImp starts a load and
        // resets homePressed.
        pressHomeAndReturn();
        assertNotNull(application.appOpenAdManager);
        assertTrue(logged("AppOpenManagerAppli", "Can not show ad."));
        assertFalse(DalroViaApplication.homePressed);

        // Second return: the manager loads; AppOpenAdImp shows the ad it loaded and reloads.
        pressHomeAndReturn();
        assertNotNull(application.appOpenAdManager.ad);
        assertTrue(logged("AppOpenManagerAppli", "Will show ad."));

        // Third return: the manager shows its ad over the loading dialog, then loads anew.
        pressHomeAndReturn();
        // The ad is shown while the loading dialog is up; 1.5 s more lets both the show and
        // dismiss callbacks run before the dialog is checked again.
        assertTrue(application.loadingDialog.isShowing());
        idle(1500);
        assertTrue(logged("AppOpenAdManager", "onAdShowedFullScreenContent."));
        assertTrue(logged("AppOpenAdManager", "onAdDismissedFullScreenContent."));
        assertFalse(application.loadingDialog.isShowing());
        // After dismissal a new ad is already loaded and showingAd is back to false.
        assertNotNull(application.appOpenAdManager.ad);
        assertFalse(application.appOpenAdManager.showingAd);
    }
}
