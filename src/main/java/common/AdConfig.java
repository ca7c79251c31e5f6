/*
 * Holds static keys and switches shared across the app. The final strings are push-data and
 * preference keys that writer and reader must spell the same way. adAllowed, openAdEnabled and
 * API_BASE_URL are mutable statics any class may change at runtime. VersionService reads
 * API_BASE_URL only when it first builds its service.
 */
package common;

/**
 * Keys and switches shared by the launch screen, the application object and the install
 * receiver.
 */
public class AdConfig {

    /**
     * Data keys of the push that opens the store dialog: the promoted app's package and the
     * picture shown for it.
     */
    public static final String EXTRA_PACKAGE_NAME = "appPackageName";
    public static final String EXTRA_IMAGE_URL = "appImageUrl";

    /**
     * Preferences file that keeps the package name from the last push ("appPackageNameFromFCM").
     */
    public static final String PREFS_NAME = "fcm_prefs";

    /**
     * adAllowed is false while the launch interstitial is on screen. openAdEnabled lets the
     * application show an app-open ad on return to the foreground.
     */
    public static boolean adAllowed = true, openAdEnabled = true;

    /**
     * Base URL of the promo server that serves version.json and promo.json.
     */
    public static String API_BASE_URL = "http://localhost:8090/";
}
