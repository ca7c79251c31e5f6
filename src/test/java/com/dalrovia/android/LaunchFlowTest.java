/*
 * Tests MainActivity's launch sequence: consent, the terms dialog, the launch interstitial and its
 * countdown, the language screen, the splash banner with its revenue cache, the home ad's exit
 * dialog and the notification request. Each test seeds preferences before launch to pick a branch
 * (termsncondonce false for a returning user, launchad or loadingad "0", languageOnce false) and
 * idles long enough for ad loads and timers to end. Log lines and their counts under a tag are the
 * evidence that a step ran, and ran once.
 */
package com.dalrovia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LaunchFlowTest extends AppTestBase {

    @Test
    public void firstLaunchOnlineRunsConsentTermsLaunchAdThenLanguageScreen() {
        launch();
        idle(500);
        assertTrue(activity.adsInitialized.get());
        // Exactly one " load Ads" line: consent leads to a single ad load.
        assertEquals(1, ShadowLog.getLogsForTag("TAGGDP").stream().filter(l -> l.msg.equals(" load Ads")).count());
        assertTrue(activity.termsDialog.isShowing());
        TextView terms = activity.termsDialog.findViewById(R.id.termstext);
        Spanned text = (Spanned) terms.getText();
        // Two clickable spans, for terms and privacy; the second one's text starts with a space.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("Term of services", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(" Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The loading dialog is already up behind the terms.
        assertTrue(activity.loadingDialog.isShowing());

        activity.termsDialog.findViewById(R.id.button_start).performClick();
        assertFalse(activity.termsDialog.isShowing());
        // Accepting stores termsncondonce false, which later launches read as a returning user.
        assertFalse(prefs().getBoolean("termsncondonce", true));
        // 3 s covers the launch ad's load and show before the language screen.
        idle(3000);
        assertTrue(logged("TAGAdHasShown", "The ad was shown."));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
        assertFalse(activity.loadingDialog != null && activity.loadingDialog.isShowing());
    }

    @Test
    public void firstLaunchOfflineStillReachesTermsAndLanguageScreen() {
        // Offline, the consent update fails and ads are never initialized, so no loading dialog is
        // made and the banner shimmer is hidden; terms still lead to the language screen with no
        // paid event.
        offline();
        launch();
        idle(500);
        assertTrue(logged("TAGGDP", "error making updatefailure"));
        assertFalse(activity.adsInitialized.get());
        assertTrue(activity.termsDialog.isShowing());
        assertNull(activity.loadingDialog);
        assertEquals(View.GONE, activity.findViewById(R.id.banner_shimmer).getVisibility());

        activity.termsDialog.findViewById(R.id.button_start).performClick();
        idle(2000);
        assertTrue(logged("TAG", "Network Error"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
        assertEquals(View.GONE, activity.adLoadingLayout.getVisibility());
        assertFalse(logged("FirebaseAnalytics", "paid_ad_impression"));
    }

    @Test
    public void laterLaunchGoesStraightToLaunchAdAndSkipsLanguageScreen() {
        launch();
        idle(500);
        activity.termsDialog.findViewById(R.id.button_start).performClick();
        idle(3000);
        // The first launch is destroyed and the log cleared, so the second launch's counts stand
        // alone; it makes no terms dialog and skips the language screen.
        controller.pause().stop().destroy();
        ShadowLog.clear();

        launch();
        idle(3000);
        assertNull(activity.termsDialog);
        assertEquals(1, ShadowLog.getLogsForTag("TAGGDP").stream().filter(l -> l.msg.equals(" load Ads")).count());
        assertTrue(logged("TAGAdHasShown", "The ad was shown."));
        assertEquals(View.GONE, activity.findViewById(R.id.langLay).getVisibility());
        assertEquals(View.GONE, activity.adLoadingLayout.getVisibility());
        assertFalse(activity.loadingDialog != null && activity.loadingDialog.isShowing());
    }

    @Test
    public void returningUserOfflineRunsTheLaunchFlowOnce() {
        prefs().edit().putBoolean("termsncondonce", false).commit();
        launch();
        idle(3000);
        controller.pause().stop().destroy();
        ShadowLog.clear();

        // The second, offline launch must log exactly one launchad line even though consent fails.
        offline();
        launch();
        idle(2000);
        assertTrue(logged("TAGGDP", "error making updatefailure"));
        assertEquals(1, ShadowLog.getLogsForTag("launchad").size());
    }

    @Test
    public void interstitialArrivingAfterTheCountdownIsDropped() {
        // With loadingad "0" the countdown is expected to end first: adTimedOut is set, the late
        // ad is not kept, and the language screen shows.
        prefs().edit().putBoolean("termsncondonce", false).putString("loadingad", "0").commit();
        launch();
        idle(3000);
        assertTrue(activity.adTimedOut);
        assertNull(activity.interstitialAd);
        assertFalse(logged("TAGAdHasShown", "The ad was shown."));
        assertEquals(1, ShadowLog.getLogsForTag("internet").size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void launchAdZeroSkipsTheAdToTheLanguageScreen() {
        // launchad "0" skips the interstitial: nothing is loaded and no loading timer is made.
        prefs().edit().putBoolean("termsncondonce", false).putString("launchad", "0").commit();
        launch();
        idle(1000);
        assertFalse(logged("InterstitialAd", "load"));
        assertNull(activity.loadingTimer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void languageScreenNeedsAChoiceShowsThePreloadedAdThenCloses() {
        launch();
        idle(500);
        activity.termsDialog.findViewById(R.id.button_start).performClick();
        idle(3000);
        RecyclerView rows = languageRows();
        String[] names = activity.getResources().getStringArray(R.array.languagenames);
        TypedArray flags = activity.getResources().obtainTypedArray(R.array.languageflags);
        // One row per language name, each with the flag from the same index of languageflags.
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.language_name)).getText().toString());
            ImageView flag = row.findViewById(R.id.language_flag);
            assertEquals(flags.getResourceId(i, 0), shadowOf(flag.getDrawable()).getCreatedFromResId());
        }

        // Done with no choice shows the custom toast and leaves the screen up.
        activity.findViewById(R.id.donelang).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertEquals("please select language", toast.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.langLay).getVisibility());

        // Choosing row 2 then row 4 leaves only row 4 checked; after choosing, the preloaded
        // native ad is shown, its paid event logged, and lastAction set.
        rows.getChildAt(2).performClick();
        rows.getChildAt(4).performClick();
        assertFalse(((RadioButton) rows.getChildAt(2).findViewById(R.id.language_radio)).isChecked());
        assertTrue(((RadioButton) rows.getChildAt(4).findViewById(R.id.language_radio)).isChecked());
        assertEquals("Ad for YOUR_NATIVE_LANGUAGE_PRELOAD_AD_UNIT_ID", headline(activity.findViewById(R.id.nativeAdContainerlang)));
        assertTrue(logged("FirebaseAnalytics", "adunitid=YOUR_NATIVE_LANGUAGE_PRELOAD_AD_UNIT_ID"));
        assertEquals("lang_clicked", activity.lastAction);

        activity.findViewById(R.id.donelang).performClick();
        // Done with a choice hides the screen as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.langLay).getVisibility());
    }

    @Test
    public void splashBannerShimmersUntilLoadedAndReportsItsPaidEvent() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create runs first, so the shimmer can be seen running before the banner loads;
        // after resume and idling it stops and hides.
        controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        ShimmerFrameLayout shimmer = controller.get().findViewById(R.id.banner_shimmer);
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertTrue(shimmer.isShimmerStarted());

        controller.start().resume().visible();
        idle(500);
        assertEquals(View.GONE, shimmer.getVisibility());
        assertFalse(shimmer.isShimmerStarted());
        assertTrue(logged("FirebaseAnalytics", "adunitid=YOUR_BANNER_AD_UNIT_ID"));
        // The banner's paid value 0.006 goes into TroasCache; below one cent no Daily_Ads_Revenue
        // event is logged.
        assertEquals(0.006f, prefs().getFloat("TroasCache", -1f), 1e-6f);
        assertFalse(logged("FirebaseAnalytics", "Daily_Ads_Revenue"));
    }

    @Test
    public void revenueReachingOneCentIsReportedAndTheCacheReset() {
        // Seeded 0.004 plus the banner's 0.006 reaches one cent, so the event is logged and the
        // cache goes back to 0.
        prefs().edit().putFloat("TroasCache", 0.004f).commit();
        launch();
        idle(500);
        assertTrue(logged("FirebaseAnalytics", "logEvent Daily_Ads_Revenue"));
        assertEquals(0f, prefs().getFloat("TroasCache", -1f), 0f);
    }

    @Test
    public void homeNativeAdClickShowsTheExitDialogOnNextResume() {
        // A returning user with languageOnce false lands on home within 2 s.
        prefs().edit().putBoolean("termsncondonce", false).putBoolean("languageOnce", false).commit();
        launch();
        idle(2000);
        ViewGroup home = activity.findViewById(R.id.nativeAdContainermain);
        assertEquals(1, home.getChildCount());
        assertEquals("Ad for YOUR_NATIVE_HOME_AD_UNIT_ID", headline(home));
        // The home ad's app icon is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.popup_appinstall_app_icon).getVisibility());

        // The click records dialog_clicked; the next resume shows the exit dialog with its ad, and
        // a further resume shows no second dialog.
        home.getChildAt(0).performClick();
        assertEquals("dialog_clicked", activity.lastAction);
        controller.pause().resume();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(exit.findViewById(R.id.btnYes).isShown());
        assertEquals("Ad for YOUR_NATIVE_EXIT_AD_UNIT_ID",
                ((TextView) exit.findViewById(R.id.popup_appinstall_headline_dialog)).getText().toString());
        controller.pause().resume();
        assertSame(exit, ShadowDialog.getLatestDialog());
    }

    @Test
    public void grantedNotificationPermissionIsStoredAsFalse() {
        // Removes the value device set, so the request logic runs.
        prefs().edit().remove("notification_req").commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch();
        idle(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A granted permission starts no request activity and stores false.
        assertFalse(prefs().getBoolean("notification_req", true));
    }

    @Test
    public void refusedNotificationPermissionIsStoredAndNotAskedAgain() {
        prefs().edit().remove("notification_req").commit();
        // With the rationale flag set, the launch is expected to start DexterActivity for the
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        launch();
        idle(500);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).create().get();
        int code = shadowOf(dexter).getLastRequestedPermission().requestCode;
        // Answers the request as denied; the activity finishes and the app stores true.
        dexter.onRequestPermissionsResult(code, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        idle(200);
        assertTrue(dexter.isFinishing());
        assertTrue(prefs().getBoolean("notification_req", false));

        shadowOf(activity).clearNextStartedActivities();
        controller.pause().stop().destroy();
        // The relaunch starts nothing, since the stored true stops a new request.
        launch();
        idle(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Measures and lays out at a fixed 1080 x 4000 so the RecyclerView binds every row as a child;
     * without a layout pass it has none.
     */
    private RecyclerView languageRows() {
        RecyclerView rows = activity.findViewById(R.id.recycler_language);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    private static String headline(View container) {
        return ((TextView) container.findViewById(R.id.popup_appinstall_headline)).getText().toString();
    }
}
