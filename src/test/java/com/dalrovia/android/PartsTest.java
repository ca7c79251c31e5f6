/*
 * Robolectric tests that drive several app parts directly: the filter factory's mapping from index
 * to filter and its shared overlay bitmap, the rounded-corner bitmap helper, the messaging and job
 * services, the ads adapter's show and signal forwarding, and the MD5 hex helper. The filter test
 * sets DrawActivity.selectedOverlayResId before any factory call. It then reads
 * FilterFactory.bitmap, the static that the factory fills and replaces. The adapter's show is only
 * seen after the main looper is idled.
 */
package com.dalrovia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dalrovia.android.fcm.MyFirebaseInstanceIDService;
import com.dalrovia.android.fcm.MyJobService;
import com.unity3d.scar.adapter.common.AdsErrorCode;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.AdsError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.screens.PhotoFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import signals.ScarSignalsLoader;

/**
 * NATIVE mode makes Bitmap drawing real, so getPixel in the rounded-bitmap test returns rendered
 * colour and alpha rather than blank shadow data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {

    @Test
    public void filterFactoryGivesEachIndexItsFilterAndSwapsTheOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before any factory call so the overlay index has a resource to decode; the 96 px
        // width checked below is what the test expects of that bitmap.
        DrawActivity.selectedOverlayResId = R.drawable.flag_english;
        List<GPUImageFilter> filters = new ArrayList<>();
        FilterFactory factory = new FilterFactory();
        // Indices 0 to 20 make 21 calls but only 20 names are expected, and position 19 is the
        // overlay that index 19 rebuilds below, so index 20 must add no filter.
        for (int i = 0; i <= 20; i++) {
            factory.applyFilterByIndex(i, context, filters::add);
        }
        List<String> names = new ArrayList<>();
        // Shortens class names, e.g. GPUImageSepiaToneFilter becomes SepiaTone; indices 10 to 12
        // all give RGB, so the name check cannot tell those three apart.
        filters.forEach(f -> names.add(f.getClass().getSimpleName().replace("GPUImage", "").replace("Filter", "")));
        assertEquals(Arrays.asList("Grayscale", "ColorInvert", "Pixelation", "Sharpen", "Emboss", "Posterize",
                "Exposure", "HighlightShadow", "Monochrome", "Opacity", "RGB", "RGB", "RGB", "WhiteBalance",
                "Vignette", "ToneCurve", "SepiaTone", "Gamma", "Contrast", "OverlayBlend"), names);

        Bitmap overlay = ((GPUImageTwoInputFilter) filters.get(19)).getBitmap();
        // assertSame proves the filter holds the very bitmap the factory keeps in its static
        // field.
        assertSame(FilterFactory.bitmap, overlay);
        assertEquals(96, overlay.getWidth());
        // Rebuilding the overlay recycles the bitmap kept from the first call and stores a new
        // one, so the earlier filter is left holding a recycled bitmap.
        factory.applyFilterByIndex(19, context, filters::add);
        assertTrue(overlay.isRecycled());
        assertFalse(FilterFactory.bitmap.isRecycled());
    }

    @Test(expected = IllegalStateException.class)
    public void filterTypeWithNoCaseThrows() {
        // LOOKUP_AMATORKA has no case in createFilter, so the call must end in
        // IllegalStateException.
        new FilterFactory().createFilter(RuntimeEnvironment.getApplication(), FilterFactory.FilterType.LOOKUP_AMATORKA);
    }

    @Test
    public void roundedBitmapKeepsSizeWithTransparentCorners() {
        // A 60x40 opaque red source: corner (0,0) must come out fully transparent, the centre
        // (30,20) keeps the exact red, and the size is unchanged.
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap rounded = PhotoFilter.toRoundedBitmap(source);
        assertEquals(60, rounded.getWidth());
        assertEquals(40, rounded.getHeight());
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(30, 20));
    }

    @Test
    public void messagingServiceLogsTokenAndJobServiceAnswersFalse() {
        // The service is created through Robolectric's lifecycle before onNewToken is called
        // directly; AppTestBase.logged then checks that the token was logged under NEW_TOKEN.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-1");
        assertTrue(AppTestBase.logged("NEW_TOKEN", "token-1"));
        MyJobService jobs = Robolectric.buildService(MyJobService.class).create().get();
        // Null job parameters are passed, so both callbacks must return false without reading
        // them.
        assertFalse(jobs.onStartJob(null));
        assertFalse(jobs.onStopJob(null));
    }

    @Test
    public void scarAdapterShowsTheSeatsAdOnMainLooperAndReportsUnknownSeats() {
        List<AdsError> errors = new ArrayList<>();
        List<String> calls = new ArrayList<>();
        // The abstract members get empty bodies because only show, initialize and collectSignals
        // are tested; errors::add captures each AdsError the adapter reports.
        ScarAdapterBase adapter = new ScarAdapterBase(errors::add) {
            public void d(Context c, ads.AdPlacement p, com.unity3d.scar.adapter.common.i_2 l) {}
            public void f(Context c, ads.AdPlacement p, com.unity3d.scar.adapter.common.h_2 l) {}
            public void loadBannerAd(Context c, android.widget.RelativeLayout r, ads.AdPlacement p, int w, int h, com.unity3d.scar.adapter.common.BannerAdListener l) {}
        };
        // A recorder replaces the signals loader to prove the adapter forwards initialize and
        // collectSignals with their flag and format unchanged.
        adapter.signalsLoader = new ScarSignalsLoader() {
            public void initialize(Context c, boolean debug, signals.InitializationListener l) {
                calls.add("initialize " + debug);
            }

            public void collectSignals(Context c, String format, ads.AdLoadConfig config, signals.InitializationListener l) {
                calls.add("collect " + format);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Activity> shownOn = new ArrayList<>();
        adapter.loadedAds.put("seat-1", shownOn::add);

        adapter.show(activity, "rewarded", "seat-1");
        // Still empty right after show because the display is posted to the main looper, which
        // Robolectric runs only on idle(); after idling it ran once on the given activity.
        assertTrue(shownOn.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(activity), shownOn);

        // seat-2 has no loaded ad, so show reports at once, with no idling: NO_AD_ERROR in domain
        // GMA, with the placement, the ad type and the message as args.
        adapter.show(activity, "rewarded", "seat-2");
        assertEquals(AdsErrorCode.NO_AD_ERROR, errors.get(0).getCode());
        assertEquals("GMA", errors.get(0).getDomain());
        assertEquals(Arrays.asList("seat-2", "rewarded", "Could not find ad for placement 'seat-2'."), Arrays.asList(errors.get(0).getArgs()));

        // The null listener and config are passed on to the recorder, which keeps the calls in
        // order.
        adapter.initialize(activity, true, null);
        adapter.collectSignals(activity, "banner", null, null);
        assertEquals(Arrays.asList("initialize true", "collect banner"), calls);
    }

    @Test
    public void md5HexKeepsLeadingZeros() {
        // The expected digest contains the bytes 00, 04 and 09, so the 32-digit match shows that
        // each byte prints as two hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MainActivity.md5Hex(""));
    }
}
