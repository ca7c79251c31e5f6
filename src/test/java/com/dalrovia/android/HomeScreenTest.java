/*
 * Tests the home screen's jobs on a launched MainActivity: picking a gallery file into the crop
 * screen, the more menu's links, the back exit dialog and its ad, push intents, package installs,
 * and the version fetch with the cached promo list. Helpers seed the gallery provider with a real
 * PNG or plain bytes, answer the picker, and open the exit dialog. Some tests change static state
 * that later tests in the JVM see, so launchWithServer puts the base URL and the API holder back
 * in a finally block.
 */
package com.dalrovia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import api.VersionService;
import common.AdConfig;
import common.PromoAdapter;

/** The home screen's jobs. NATIVE graphics, so a file that is no picture fails to decode as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends AppTestBase {
    /**
     * Links the more menu's two rows are expected to open, in row order.
     */
    static final String PRIVACY = "https://pages.example/p/privacy-policy.html";
    static final String TERMS = "https://pages.example/p/terms-and-conditions.html";
    /**
     * Headline the exit dialog's native ad is expected to show.
     */
    static final String EXIT_AD = "Ad for YOUR_NATIVE_EXIT_AD_UNIT_ID";
    /**
     * Cached promo list with one other app and one entry for this app itself, which the grid is
     * expected to leave out.
     */
    static final String CACHED = "[{\"name\":\"Cached\",\"packageName\":\"com.cached.app\",\"icon\":\"x\"},"
            + "{\"name\":\"Me\",\"packageName\":\"com.dalrovia.android\",\"icon\":\"x\"}]";

    /**
     * Registers the provider under both authorities and writes the file into the cache dir it
     * serves: a 40 x 30 PNG when png is true, otherwise text bytes that fail to decode.
     */
    private File gallery(String name, boolean png) throws Exception {
        GalleryProvider.dir = app.getCacheDir();
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        File file = new File(GalleryProvider.dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (png) Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write("not a picture".getBytes());
        }
        return file;
    }

    /** Start, the gallery answers with the file; returns the crop screen started for result, or null. */
    private IntentForResult pick(String name) {
        activity.findViewById(R.id.Start).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3111, picker.requestCode);
        // Answers the picker with a gallery Uri, as the system picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/" + name)));
        // Waits for either a toast (the rejected-file path) or a new activity started for result
        // (the crop path), whichever comes first.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Null when only a toast came.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Presses back and returns the exit dialog's ad container, after checking the dialog is shown
     * with its yes button.
     */
    private ViewGroup back() {
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.btnYes));
        return exit.findViewById(R.id.layoutContainer_dialog);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The hidden state: grid and title gone and the collapsing header as tall as the display,
     * against screen / 1.7 when promos show.
     */
    private void assertPromosHidden() {
        int screen = app.getResources().getDisplayMetrics().heightPixels;
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_crosspromtions).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.trMorerelative).getVisibility());
        assertEquals(screen, activity.findViewById(R.id.collapsingLayout).getLayoutParams().height);
    }

    @Test
    public void pickedImageIsCopiedShownInCropAndDoneReloadsHomeAd() throws Exception {
        // A real PNG is written before launch so the copy and decode below have data.
        File png = gallery("pic.png", true);
        launch();
        idle(500);
        ViewGroup home = activity.findViewById(R.id.nativeAdContainermain);
        // Kept so the reload after cropping can be told apart by identity.
        View oldAd = home.getChildAt(0);
        assertNotNull(oldAd);
        IntentForResult crop = pick("pic.png");
        // The crop screen is started for result with request code 50.
        assertEquals(50, crop.requestCode);
        assertEquals(ActivityCrop.class.getName(), crop.intent.getComponent().getClassName());
        // The picked file is expected to be copied into files/ImagePicScope under its display
        // name, and the crop intent carries the copy's path as its image extra.
        File copy = new File(app.getFilesDir(), "ImagePicScope/pic.png");
        assertEquals(copy.getPath(), crop.intent.getStringExtra("image"));
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), Files.readAllBytes(copy.toPath())));
        // The download dialog is already closed once the copy is handed on.
        assertFalse(activity.downloadDialog.isShowing());

        // Builds the crop screen from the very intent the home screen started, as the system
        // would.
        ActivityCrop cropScreen = Robolectric.buildActivity(ActivityCrop.class, crop.intent).setup().get();
        Bitmap shown = ((BitmapDrawable) cropScreen.cropImage.getDrawable()).getBitmap();
        // The shown bitmap keeps the 40 x 30 size gallery wrote.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        cropScreen.findViewById(R.id.crop_done).performClick();
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());

        // Delivers the crop result back; the home screen is expected to log the refresh and, after
        // idling, replace its single native ad view with a new one.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        assertTrue(logged("2222", "refreshed"));
        idle(200);
        assertEquals(1, home.getChildCount());
        assertTrue(home.getChildAt(0) != oldAd);
        assertEquals("Ad for YOUR_NATIVE_HOME_AD_UNIT_ID", text(home, R.id.popup_appinstall_headline));
    }

    @Test
    public void pickedFileThatIsNoImageToastsUnsupportedFormat() throws Exception {
        // A text file, served as text/plain, fails to decode, so the pick ends in a toast and no
        // crop screen starts.
        gallery("notes.txt", false);
        launch();
        idle(500);
        IntentForResult crop = pick("notes.txt");
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        assertNull(crop);
    }

    @Test
    public void pickerErrorClosesTheDownloadDialog() {
        launch();
        idle(500);
        activity.findViewById(R.id.Start).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The result carries no data Uri; the download dialog it opens is expected to close only
        // when onError is called.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.downloadDialog.isShowing());
        activity.onError("Could not read the picked file");
        assertFalse(activity.downloadDialog.isShowing());
    }

    @Test
    public void moreMenuRowsOpenPolicyAndTermsInBrowser() {
        // A browser activity that resolves https VIEW intents, so the menu's links have somewhere
        // to go; without it the no-browser toast path runs instead.
        ComponentName browser = new ComponentName("org.browser", "org.browser.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        launch();
        idle(500);
        activity.findViewById(R.id.more).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        // Exactly two rows; each row's title and icon are compared against the resources.
        assertEquals(2, popup.getListView().getAdapter().getCount());
        String[] titles = {"Privacy Policy", "Terms & Conditions"};
        int[] icons = {R.drawable.ic_policy, R.drawable.ic_terms_condition};
        for (int i = 0; i < 2; i++) {
            View row = popup.getListView().getAdapter().getView(i, null, popup.getListView());
            assertEquals(titles[i], text(row, R.id.itemNav_txt));
            Bitmap icon = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.policyview)).getDrawable()).getBitmap();
            // sameAs compares pixels, since the two drawables are separate objects.
            assertTrue(icon.sameAs(((BitmapDrawable) app.getDrawable(icons[i])).getBitmap()));
        }

        // Clicking a row dismisses the popup and starts a VIEW intent for its link.
        popup.performItemClick(0);
        assertFalse(popup.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PRIVACY, opened.getDataString());
        // The menu is opened again before the second row is clicked.
        activity.findViewById(R.id.more).performClick();
        popup.performItemClick(1);
        assertEquals(TERMS, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreMenuLinkWithoutBrowserToastsNoBrowser() {
        // No browser is registered here, so the link is expected to toast and start nothing;
        // launch without idling is enough.
        launch();
        activity.findViewById(R.id.more).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        assertEquals("No browser available to open the link", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backDeletesPicturesAndShowsExitDialogWithExitAd() throws Exception {
        gallery("pic.png", true);
        // The whole pictures folder under external storage, nested folder and file included, is
        // expected to be deleted when back is pressed.
        File pictures = new File(Environment.getExternalStorageDirectory() + "/DalroVia/DalroVia Pictures/");
        assertTrue(new File(pictures, "saved").mkdirs());
        Files.write(new File(pictures, "saved/effect.jpg").toPath(), new byte[]{1, 2, 3});
        // The exit dialog's ad is turned on by the "1" pref string.
        prefs().edit().putString("native_exit_dialog", "1").commit();
        launch();
        idle(500);
        ViewGroup ad = back();
        assertFalse(pictures.exists());
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(EXIT_AD, text(ad, R.id.popup_appinstall_headline_dialog));
    }

    @Test
    public void backWithoutExitAdPrefShowsDialogWithoutAd() {
        // Without that pref the ad container stays gone and empty.
        launch();
        idle(500);
        ViewGroup ad = back();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void pushWithPackageAndImageShowsStoreDialogThatOpensMarket() {
        launch();
        idle(500);
        // A push-style intent with a package and an icon on the local server; the package is
        // stored for install tracking before the dialog loads its image.
        controller.newIntent(new Intent()
                .putExtra(AdConfig.EXTRA_PACKAGE_NAME, "com.dalrovia.collage")
                .putExtra(AdConfig.EXTRA_IMAGE_URL, "http://localhost:8090/icons/collage.png"));
        assertEquals("com.dalrovia.collage", app.getSharedPreferences(AdConfig.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("appPackageNameFromFCM", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.image);
        View close = dialog.findViewById(R.id.ad_close);
        // The image loads off the main thread, so wait until the bitmap is set and the close
        // button shows.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && close.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The bitmap's height is the activity's screenWidth.
        assertEquals(activity.screenWidth, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        // Tapping the image opens the store page for the package, closes the dialog and logs
        // select_content with the package as item_id.
        image.performClick();
        assertEquals("market://details?id=com.dalrovia.collage", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(logged("FirebaseAnalytics", "logEvent select_content"));
        assertTrue(logged("FirebaseAnalytics", "item_id=com.dalrovia.collage"));
    }

    @Test
    public void pushTestTypeToastsMessageAndWithoutImageOpensNoDialog() {
        launch();
        idle(500);
        // A "test type" push only toasts its message: the package is not stored, and the latest
        // dialog has no close button, so it is not the store dialog.
        controller.newIntent(new Intent().putExtra("type", "test type").putExtra("message", "Hello from push")
                .putExtra(AdConfig.EXTRA_PACKAGE_NAME, "com.dalrovia.collage"));
        assertEquals("Hello from push", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences(AdConfig.PREFS_NAME, Context.MODE_PRIVATE).contains("appPackageNameFromFCM"));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.ad_close));
    }

    @Test
    public void installOfPushedPackageLogsEventOtherPackageNothing() {
        app.getSharedPreferences(AdConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("appPackageNameFromFCM", "com.dalrovia.collage").commit();
        launch();
        // Another package is installed first, so a match on any install would already fail the
        // first check; only the stored package logs the event.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        idle(100);
        assertFalse(logged("FirebaseAnalytics", "app_installed_from_fcm"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.dalrovia.collage")));
        idle(100);
        assertTrue(logged("FirebaseAnalytics", "logEvent app_installed_from_fcm Bundle[{item_id=com.dalrovia.collage}]"));
    }

    @Test
    public void versionFetchStoresServerVersion() {
        // With the local server answering, the stored version becomes 2.
        launch();
        waitFor(() -> user().getInt("fbOutDoingVersion", 0) == 2);
        assertEquals(2, user().getInt("fbOutDoingVersion", 0));
    }

    /** Launches with the promo server at another address, storing 7 as the version first. */
    private void launchWithServer(String url, Runnable wait) {
        user().edit().putInt("fbOutDoingVersion", 7).commit();
        // The real base URL, restored afterwards.
        String served = AdConfig.API_BASE_URL;
        // Clears the cached API so it is rebuilt with the new base URL; it is cleared again
        // afterwards so later tests rebuild against the restored one.
        VersionService.Holder.api = null;
        AdConfig.API_BASE_URL = url;
        // finally restores both even when launch or the wait throws, since both are static and
        // every later test in the JVM sees them.
        try {
            launch();
            wait.run();
        } finally {
            AdConfig.API_BASE_URL = served;
            VersionService.Holder.api = null;
        }
    }

    @Test
    public void serverDownKeepsStoredVersionAndHidesEmptyPromos() {
        prefs().edit().putString("crosspromo_home", "1").commit();
        // Port 1 refuses the connection, so the fetch fails: the stored 7 stays and, with no
        // cached list, the promos are hidden even with cross promo on.
        launchWithServer("http://localhost:1/", () -> {
            waitFor(() -> logged("AppVersion", "Firebase Version Failure"));
            idle(300);
        });
        assertTrue(logged("AppVersion", "Firebase Version Failure"));
        assertEquals(7, user().getInt("fbOutDoingVersion", 0));
        assertPromosHidden();
    }

    @Test
    public void versionErrorStatusKeepsStoredVersion() {
        // The base URL points where the server has no files, so it answers 404; that is no
        // failure, so nothing is logged and the stored 7 stays.
        launchWithServer("http://localhost:8090/missing/", () -> idle(1500));
        assertFalse(logged("AppVersion", "Firebase Version Failure"));
        assertEquals(7, user().getInt("fbOutDoingVersion", 0));
    }

    @Test
    public void firstLaunchCachesPromosAndShowsGridWithoutOwnApp() {
        prefs().edit().putString("crosspromo_home", "1").commit();
        launch();
        // Waits for the fetched list to be cached, then expects three promo rows, none of them
        // this app.
        waitFor(() -> user().getString("json_string", "").contains("com.dalrovia.collage"));
        RecyclerView grid = activity.findViewById(R.id.recycler_view_crosspromtions);
        assertEquals(View.VISIBLE, grid.getVisibility());
        PromoAdapter adapter = (PromoAdapter) grid.getAdapter();
        assertEquals(3, adapter.getItemCount());
        adapter.apps.forEach(a -> assertFalse(a.getPackageName().equals(app.getPackageName())));
    }

    @Test
    public void upToDateOfflineLaunchUsesCacheInShortHeader() {
        // Stored and server versions match at 2 and the network is off, so the cache is used
        // unchanged: two entries less this app leave one row, and the header is screen / 1.7, e.g.
        // 1920 px gives 1129.
        user().edit().putInt("server_version_photo", 2).putInt("fbOutDoingVersion", 2).putString("json_string", CACHED).commit();
        prefs().edit().putString("crosspromo_home", "1").commit();
        offline();
        launch();
        idle(1000);
        assertEquals(CACHED, user().getString("json_string", ""));
        PromoAdapter adapter = (PromoAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view_crosspromtions)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("com.cached.app", adapter.apps.get(0).getPackageName());
        int screen = app.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (screen / 1.7f), activity.findViewById(R.id.collapsingLayout).getLayoutParams().height);
    }

    @Test
    public void crossPromoOffHidesListAndTitleAndHeaderFillsScreen() {
        // With crosspromo_home "0" the list is still fetched and cached, but the promos stay
        // hidden.
        prefs().edit().putString("crosspromo_home", "0").commit();
        launch();
        waitFor(() -> !user().getString("json_string", "").isEmpty());
        assertPromosHidden();
    }
}
