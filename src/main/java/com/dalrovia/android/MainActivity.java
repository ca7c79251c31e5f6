package com.dalrovia.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AdConfig;
import common.ImagePickerCallback;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import app.screens.CrossPromoLoader;
import app.screens.NativeAdManager;
import app.screens.OverflowMenuItem;
import app.screens.TermsMenuAdapter;

import com.dalrovia.android.fcm.AppInstalledReciever;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.bramerel.sharekit.DalroViaApplication;

import language.LanguageAdapter;

import version.VersionInfo;

import startup.AdInitializer;

import api.VersionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.NetworkPrefsHelper;

import listeners.LanguageSelectionListener;

import permission.PermissionCallback;
import permission.Permissions;

import tracking.AdEventTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Three interfaces feed this activity: View.OnClickListener receives the start button,
 * LanguageSelectionListener delivers setLastAction, and ImagePickerCallback delivers
 * onImagesChosen and onError from the picker.
 */
public class MainActivity extends Activity implements View.OnClickListener, LanguageSelectionListener, ImagePickerCallback {

    /**
     * Used only on devices below Android 10, where onClick checks both entries and requests them
     * together with request code 1; onRequestPermissionsResult then looks only at the result for
     * index 0.
     */
    public static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public ImageView moreButton;
    public AppBarLayout appBarLayout;
    public SharedPreferences preferences;
    public AlertDialog termsDialog;
    /**
     * activityContext is set to this early in onCreate and is the context most helpers and dialogs
     * use; baseContext is filled from getBaseContext after the views are found.
     */
    public Context baseContext, activityContext;
    public Display display;
    public LinearLayout langAdContainer, langNativeContainer, nativeHomeContainer;
    //the ads
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    /**
     * Both stay null until continueAfterConsent or loadNativeAd runs, which is why onBackPressed
     * and onResume test exitAdLoader for null before use.
     */
    public NativeAdManager exitAdLoader = null, splashAdLoader = null;
    public SharedPreferences notificationPrefs;
    public AppInstalledReciever installReceiver;
    public ConsentInformation consentInfo;
    public Dialog loadingDialog;
    /**
     * launchAdSetting holds the "launchad" preference read by showLaunchAd, where only "0" and "1"
     * lead anywhere; nativeLanguageSetting holds "native_language", compared against "1".
     */
    public String pickerPath, languageToLoad, nativeLanguageSetting, launchAdSetting;
    public String fcmPackageName = null;
    public String fcmImageUrl = null;
    /**
     * adLoaded and adTimedOut are the two sides of the race between the interstitial load and the
     * countdown: adLoaded stops the timer at its next tick, adTimedOut makes later load callbacks
     * return early.
     */
    public boolean adsEnabled = true, adLoaded = false, adTimedOut = false, firstLaunch = true;
    public boolean enabled = true;
    /**
     * initializeAds can be reached from onCreate and from onConsentFormResult; getAndSet lets only
     * the first caller run MobileAds.initialize.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Guards continueAfterConsent: the consent callbacks and initializeAds can each reach it, and
     * the launch flow runs once.
     */
    public final AtomicBoolean launchFlowStarted = new AtomicBoolean(false);
    public RelativeLayout adLoadingLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public RecyclerView crossPromoRecycler;
    /**
     * Filled from display metrics in onCreate; screenWidth later sizes the overflow popup and the
     * image in the FCM dialog, so those must be built after it is set.
     */
    public int screenWidth, screenHeight, sdkVersion;
    public ImageView startButton;
    public LinearLayout languageLayout;
    public boolean languageOnce;
    public RadioButton selectedRadioButton = null;
    public ImagePicker imagePicker;
    public ProgressDialog downloadDialog;
    public NativeAdManager nativeAdLoader;
    /**
     * Kept in a field so onTick can cancel the running timer once the interstitial has loaded.
     */
    public CountDownTimer loadingTimer;
    public int loadingSeconds = 20;
    /**
     * Holds the string "null", not a null reference, as its idle value; onResume switches on it
     * and resets it to "null" after acting, so each value is handled on a single resume.
     */
    public String lastAction = "null";
    /**
     * Set to "imageclick" by the start button; the permission callbacks open the picker only when
     * it holds that value, so a grant for another reason does not open it.
     */
    public String pendingAction = "";
    public View toolbarView;
    public TextView moreText;
    public ShimmerFrameLayout bannerShimmer;
    public FrameLayout bannerContainer;
    public FirebaseAnalytics analytics;
    public NetworkPrefsHelper prefsHelper;
    public AdEventTracker adEventTracker;
    public AdInitializer adInitializer;

    /**
     * Order matters here: the window flags come before setContentView, the views are found before
     * anything reads them, and the consent request comes last among the ad steps so initializeAds
     * can run right away when consent already exists.
     */
    @Override
    @SuppressLint("CutPasteId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad initializer is built and started before the layout is inflated.
        adInitializer = new AdInitializer(this);
        adInitializer.initialize();

        adEventTracker = new AdEventTracker(this);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_main);
        activityContext = this;
        display = getWindowManager().getDefaultDisplay();
        adLoadingLayout = findViewById(R.id.ad_loading_layout);
        collapsingToolbar = findViewById(R.id.collapsingLayout);
        crossPromoRecycler = findViewById(R.id.recycler_view_crosspromtions);
        toolbarView = findViewById(R.id.toolbarView);
        moreText = findViewById(R.id.trMorerelative);

        activityContext = this;

        // Runs before the isTaskRoot check, so the version request is also sent by an instance
        // that finishes at once.
        fetchAppVersion();

        // A second instance that is not the root of its task finishes here, before consent, ads,
        // the picker and the receiver are set up.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        display = getWindowManager().getDefaultDisplay();
        // getWidth gives a first value, which the display metrics below overwrite with
        // widthPixels.
        screenWidth = display.getWidth();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        prefsHelper = new NetworkPrefsHelper(activityContext);

        appBarLayout = findViewById(R.id.appBarLayout);
        moreButton = findViewById(R.id.more);

        preferences = PreferenceManager.getDefaultSharedPreferences(activityContext);

        CrossPromoLoader crossPromoLoader = new CrossPromoLoader(activityContext);
        crossPromoLoader.initViews();

        notificationPrefs = PreferenceManager.getDefaultSharedPreferences(activityContext);
        analytics = FirebaseAnalytics.getInstance(this);

        // Reads the metrics a second time into the same object; the results overwrite screenHeight
        // and screenWidth with the same values.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;


        sdkVersion = Build.VERSION.SDK_INT;

        startButton = findViewById(R.id.Start);
        // Both fields point to the same view id, so langAdContainer and langNativeContainer are
        // the same container.
        langAdContainer = findViewById(R.id.nativeAdContainerlang);
        langNativeContainer = findViewById(R.id.nativeAdContainerlang);
        nativeHomeContainer = findViewById(R.id.nativeAdContainermain);


        startButton.setOnClickListener(this);
        baseContext = getBaseContext();
        // Needs screenWidth, which is why it runs after the metrics are read; it only wires the
        // click listener, the popup shows on tap.
        showOverflowMenu();

        // The banner loads when "banner_splash" is "1" or missing; any other stored value skips
        // it.
        if (preferences.getString("banner_splash", "1").equals("1")) {
            Log.d("1234", "loadBannerAdSplashscreen() is being called");
            loadSplashBanner();
        }

        // Logs the MD5 of the device's ANDROID_ID in upper-case hex, the form in which a device
        // can be matched against an ad test device id.
        Log.v( "TAG", "is Admob Test Device ? " + md5Hex(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase() + " ");

        // Builds a request that marks the user as not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // Asynchronous: on success requestConsentForm runs, on failure onConsentUpdateFailed runs,
        // and both reach continueAfterConsent sooner or later.
        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                () -> requestConsentForm(),
                formError -> onConsentUpdateFailed(formError)
        );

        // canRequestAds can already be true from consent stored in an earlier session, so a
        // returning user starts ads here without waiting for the update callback.
        if (consentInfo.canRequestAds()) {
            initializeAds();
        }

        // Created here so the start button can use it; onActivityResult builds a new one if it is
        // gone when the result arrives.
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(this);
        // Listens for package added and package install broadcasts; the receiver is unregistered
        // in onDestroy.
        installReceiver = new AppInstalledReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry a package: data URI, and a filter without a data scheme would
        // not match them.
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);

    }

    /**
     * A failed update still starts the launch flow, but ads are not initialized from this path.
     */
    private void onConsentUpdateFailed(FormError formError) {
        Log.e("TAGGDP", "error making updatefailure");
        Log.e("TAGGDP", String.format("%s: %s",
                formError.getErrorCode(),
                formError.getMessage()));
        continueAfterConsent();
    }

    /**
     * If this caller is first, it initializes the Mobile Ads SDK and then starts the launch flow;
     * later callers return at once, and continueAfterConsent has its own guard as well.
     */
    public final void initializeAds() {
        Log.e("TAGGDP", " initializeMobileAdsSdk");
        if (adsInitialized.getAndSet(true)) {
            Log.e("TAGGDP", " getAndSet");
            return;
        }

        MobileAds.initialize(this);
        Log.e("TAGGDP", " load Ads");

        continueAfterConsent();
    }

    /**
     * loadAndShowConsentFormIfRequired shows a form only when the consent state needs one; its
     * callback runs in either case.
     */
    private void requestConsentForm() {
        Log.e("TAGGDP", UserMessagingPlatform.getConsentInformation(this) + " infor");
        Log.e("TAGGDP", consentInfo.getConsentStatus() + " consentstatus");

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> onConsentFormResult(formError));

    }

    /**
     * Runs once the form is shown and closed, or at once when no form is needed. On a form error
     * the flow continues directly. If ads can also be requested and the SDK was not yet
     * initialized, initializeAds initializes it; the launch flow still runs only once.
     */
    private void onConsentFormResult(FormError formError) {
        if (formError != null) {
            Log.e("TAGGDP", "error making");
            Log.e("TAGGDP", String.format("%s: %s",
                    formError.getErrorCode(),
                    formError.getMessage()));
            continueAfterConsent();
        }

        // Not an else branch, so after a form error both continueAfterConsent and initializeAds
        // can run; the launchFlowStarted flag keeps the flow to one run.
        if (consentInfo.canRequestAds()) {
            Log.e("TAGGDP", "error making initializeMobileAdsSdk");
            initializeAds();
        }
    }


    /**
     * Handles an intent delivered to the running activity; only its extras are read.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            // A "type" extra equal to "test type" only shows the "message" extra in a toast.
            if (bundle.containsKey("type")
                    && bundle.getString("type").equals("test type")) {

                Toast.makeText(this, bundle.getString("message"), Toast.LENGTH_SHORT).show();

            }

            // Kept in fields because showFcmDialog and openAppInMarket read them later.
            fcmPackageName = intent.getStringExtra(AdConfig.EXTRA_PACKAGE_NAME);
            fcmImageUrl = intent.getStringExtra(AdConfig.EXTRA_IMAGE_URL);

            Log.d("onNewIntent", "appPackageNameFromFCM: " + fcmPackageName);
            // Both extras are required; the package name is also stored in the AdConfig.PREFS_NAME
            // preferences under "appPackageNameFromFCM" before the dialog opens.
            if (fcmPackageName != null && fcmImageUrl != null) {
                SharedPreferences preferences = getApplicationContext()
                        .getSharedPreferences(AdConfig.PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("appPackageNameFromFCM", fcmPackageName);
                editor.apply();

                showFcmDialog();
            }

        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters; if MD5 is not available the catch falls through and an empty string is returned.
     */
    public static final String md5Hex(String message) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                String hex;
                // The empty loop pads each byte to two digits, and the & 0xFF masks the sign: byte
                // 10 gives "a", padded to "0a"; byte -16 becomes 240, giving "f0".
                for (hex = Integer.toHexString(digest[i] & 0xFF); hex.length() < 2; hex = "0" + hex) {
                }
                stringBuffer.append(hex);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Asks the package manager about this app's own package, so it works from any context the
     * activity holds.
     */
    public final boolean hasPermission(String permission) {
        return (PackageManager.PERMISSION_GRANTED == getApplicationContext().getPackageManager().checkPermission(permission,
                getApplicationContext().getPackageName()));
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        // Three paths by SDK level: above Android 10 the picker opens without a storage check; on
        // Android 10 exactly, Dexter requests read access and opens the picker on grant; below it,
        // both storage permissions are checked and requested with code 1 if either is missing.
        if (v.getId() == R.id.Start) {
            pendingAction = "imageclick";
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                imagePicker.pickImage();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //check read storage permission
                requestPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                if ((hasPermission(permissions[0]) && hasPermission(permissions[1]))) {
                    imagePicker.pickImage();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
                }
            }
        }

    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null service, a null array or any
     * exception gives false.
     */
    public boolean isOnline() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

                if (info != null) {

                    for (int j = 0; j < info.length; j++)
                        if (info[j].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                }
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * Opens this app's details page in system settings, where the user can turn permissions back
     * on; request code 101 is passed along with it.
     */
    public static void openAppSettings(final Activity context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		intent.setData(uri);
		context.startActivityForResult(intent, 101);
	}
	/**
	 * Closes the download dialog, starts the crop screen with request code 50 and shows the held
	 * interstitial if one exists; onActivityResult uses code 50 to refresh the home native ad on
	 * return.
	 */
	public final void startCropActivity(String path) {
        dismissProgress();
        Intent intent = new Intent(MainActivity.this, ActivityCrop.class);
        intent.putExtra("image", path);
        startActivityForResult(intent, 50);

        if (interstitialAd != null) {
            interstitialAd.show(MainActivity.this);
        }
    }

    /**
     * Builds a fullscreen dialog for the FCM image. The close button is made visible only from
     * Picasso's onSuccess, and the image click opens the store page.
     */
    public final void showFcmDialog() {
        Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;
        dialog.setContentView(R.layout.launch_fcm_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This later call wins over setCancelable(false) above, so back can close the dialog.
        dialog.setCancelable(true);
        ImageView closeButton = dialog.findViewById(R.id.ad_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        FrameLayout fcmBannerLayout = dialog.findViewById(R.id.layoutContainer_dialog);
        fcmBannerLayout.setVisibility(View.VISIBLE);
        ImageView fcmImage = fcmBannerLayout.findViewById(R.id.image);
        // The image is 90% of the screen width wide and one screen width tall: for 1080 px that is
        // 1080 - 108 = 972 by 1080, the same size Picasso resizes to below.
        fcmImage.getLayoutParams().width = screenWidth - screenWidth / 10;
        fcmImage.getLayoutParams().height = screenWidth;

        try {
            if (fcmImageUrl != null) {
                // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory
                // cache, so each dialog loads the image anew.
                Picasso.with(activityContext)
                        .load(fcmImageUrl)
                        .resize(
                                screenWidth - screenWidth / 10,
                                screenWidth
                        )
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.error)
                        .memoryPolicy(
                                MemoryPolicy.NO_CACHE,
                                MemoryPolicy.NO_STORE
                        )
                        .into(fcmImage, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                closeButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }

            fcmImage.setOnClickListener(v -> openAppInMarket(dialog, v));

        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * Builds a market: details URI from fcmPackageName, closes the dialog, and logs a
     * SELECT_CONTENT analytics event with the package name as item id; errors from logging are
     * caught and printed.
     */
    private void openAppInMarket(Dialog dialog, View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fcmPackageName)));
        dialog.dismiss();
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, fcmPackageName);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "clicked");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // PICK_IMAGE_DEVICE is the picker's result. The picker is rebuilt if it is gone before
            // passing the data on. Only RESULT_OK results are handled.
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The progress dialog is opened before submit; onImagesChosen or onError closes it
                // through dismissProgress.
                showDownloadDialog();

                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }

                imagePicker.submit(data);
            }


            // Request code 50 is the crop activity started in startCropActivity; its return
            // reloads the home native ad when "native_home" is "1" or missing.
            if (requestCode == 50) {
                if (preferences.getString("native_home", "1").equals("1")) {
                    loadNativeAd(nativeHomeContainer,"YOUR_NATIVE_HOME_AD_UNIT_ID");
                    Log.e("2222", "refreshed");
                }
            }
        }
    }

    /**
     * super is not called, so back does not close the activity; leaving happens through the exit
     * dialog buttons.
     */
    @Override
    public void onBackPressed() {

        // The whole picture folder under external storage is removed on each back press, with its
        // media entries; a failure is only printed and the exit dialog still opens.
        String deletePath = Environment.getExternalStorageDirectory() + "/DalroVia/DalroVia Pictures/";

        try {
            File dir = new File(deletePath);
            if (dir.exists()) {
                deleteRecursively(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("TAG", "onBackPressed admobAdsObjectDialog:  " + exitAdLoader);

        // The native ad is asked for only when "native_exit_dialog" is "1" (the default is "0"),
        // and the dialog shows it only if loadDialogAd returned true.
        if (exitAdLoader != null) {
            String nativeExitDialogSetting = preferences.getString("native_exit_dialog", "0");
            Log.e("NativeExitDialog", "Key: native_exit_dialog, Value: " + nativeExitDialogSetting);
            if (nativeExitDialogSetting.equals("1")) {
                boolean isAdLoaded = exitAdLoader.loadDialogAd();
                showExitDialog(isAdLoaded);
            } else {
                showExitDialog(false);
                Log.e("NativeExitDialog", "Key: native_exit_dialog, Value:1 " + nativeExitDialogSetting);
            }
        } else {
            showExitDialog(false);
            Log.e("NativeExitDialog", "Key: native_exit_dialog, Value:1 23");
        }

    }

    /**
     * Depth first: each child is emptied and deleted before its parent, since File.delete cannot
     * remove a directory that still has entries. Each child path also goes to deleteMediaEntry
     * after its own recursion.
     */
    public final void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
                deleteMediaEntry(child.getPath());
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the path; a found row is deleted
     * by its id, otherwise the file is deleted directly and a scan broadcast is sent for the path.
     */
    public void deleteMediaEntry(String path) {
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {path};
        String[] projection = {MediaStore.Images.Media._ID};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();

        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            File file = new File(path);
            file.delete();
            scanMediaFile(path);
        }
        cursor.close();
    }

    /**
     * Sends a media scanner broadcast with a file URI for the path, so the media index checks that
     * file again.
     */
    public void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows a top-anchored exit dialog. Its Yes button opens a store search link and its No button
     * only exits; both finish and end the process with System.exit(0). The native ad container is
     * shown only when isAdLoaded is true.
     */
    public final void showExitDialog(boolean isAdLoaded) {
        final Dialog dialog = new Dialog(activityContext, R.style.Theme_Dialog);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setContentView(R.layout.exit_confirm_dialog_layout);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        // Converts 80 dp to pixels for the vertical offset: at density 2.75 that is 220 px below
        // the top.
        layoutParams.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView yesButton = dialog.findViewById(R.id.btnYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                openLink("http://market.android.com/search?q=pub:Example+Studio");
                finish();
                System.exit(0);
            }
        });

        TextView noButton = dialog.findViewById(R.id.btnNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
            }
        });

        LinearLayout adContainer = dialog.findViewById(R.id.layoutContainer_dialog);

        if (isAdLoaded) {
            adContainer.setVisibility(View.VISIBLE);
            exitAdLoader.showDialogAd(adContainer);
        }

        dialog.show();
    }

    /**
     * Dexter reports through the listener after check() returns, so the value returned here is the
     * array's initial false unless the listener has already run; both calls in this class ignore
     * the return value.
     */
    public boolean requestPermission(Activity activity, String permission) {

        final boolean[] result = {false}; // default permission check result.

        Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        result[0] = true;
                        if (pendingAction.equals("imageclick")) {
                            imagePicker.pickImage();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial shows the settings guide; an ordinary denial
                        // does nothing more.
                        if (response.isPermanentlyDenied()) {
                            showSettingsGuide(activity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        showPermissionRationale(activity, token);
                    }

                }).check();
        return result[0];
    }

    @SuppressLint("ResourceType")
    public static void showPermissionRationale(Activity activity, final PermissionToken token) {
        Log.d("PermissionDialog", "showPermissionDialog called");
        new AlertDialog.Builder(activity).setMessage(R.string.MSG_ASK_PERMISSION)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.cancelPermissionRequest();
                        token.cancelPermissionRequest();

                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.continuePermissionRequest();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        token.cancelPermissionRequest();
                    }
                })
                .show();
    }

    /**
     * The custom title view set with setCustomTitle is what shows, not the setTitle text. The
     * steps name Photos and Videos on Android 13 and later and Storage before it, and "Go To
     * Settings" opens the app's details page.
     */
    public static void showSettingsGuide(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") final View view = factory.inflate(R.layout.show_setting_dialog, null);
        builder.setTitle("Allow DalroVia app to access photos, music and media on your device.");
        TextView title = view.findViewById(R.id.dialog_title);
        title.setText("Allow neon Effects app to access media  on your device.");
        builder.setCustomTitle(view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setMessage("1. Open Settings" +
                    "\n2. Tap permissions\n" +
                    "3. Turn on Photos and Videos.");
        } else {
            builder.setMessage("1. Open Settings" +
                    "\n2. Tap permissions\n" +
                    "3. Turn on Storage.");
        }
        builder.setPositiveButton("Go To Settings",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openAppSettings(activity);
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Consumes only the ACTION_UP of the back key, which is the event a dialog closes on, so back
     * cannot close the terms dialog; every other key event returns false and passes on.
     */
    public static boolean onTermsDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }
        return false;
    }

    /**
     * Online with "inter_splash" at "1" or missing, the loading-ad dialog opens first; offline,
     * the language screen opens once, guarded by its own "LANG_SHOWN" key. The terms dialog then
     * opens on top in either case.
     */
    public final void showTermsDialog() {

        if (isOnline()) {
            if (preferences.getString("inter_splash", "1").equals("1")) {
				showLoadingAdDialog();
			}
		} else {
            // "LANG_SHOWN" is a different key from the "languageOnce" that proceedAfterAd reads,
            // so this offline path has its own one-time flag.
            languageOnce = preferences.getBoolean("LANG_SHOWN", true);
            if (languageOnce) {
                initLanguageScreen();
                preferences.edit().putBoolean("LANG_SHOWN", false).apply();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = getLayoutInflater().inflate(R.layout.terms_condition_layout, null);
        builder.setView(view);
        termsDialog = builder.create();
        // The key listener is what keeps back from closing the terms dialog.
        termsDialog.setOnKeyListener((dialog, keyCode, event) -> onTermsDialogKey(dialog, keyCode, event));
        builder.setCancelable(false);
        Button acceptButton = view.findViewById(R.id.button_start);
        // Accepting is the only way out of the dialog, and it leads on to onTermsAccepted and the
        // launch ad.
        acceptButton.setOnClickListener(v -> onTermsAccepted(v));
        TextView termsText = view.findViewById(R.id.termstext);
        setTermsText(termsText);
		termsDialog.show();
    }

    /**
     * The span offsets are fixed to the text lengths: the prefix is 30 characters and "Term of
     * services" 16, so the link covers 30 to 46; " and acknowledge of our" adds 23 (black 46 to
     * 69); " Privacy Policy" adds 15, so that link covers 69 to 84. Changing any text means
     * changing these numbers.
     */
    public final void setTermsText(TextView termsText) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("By Continuing, you accept our ");
        stringBuilder.append("Term of services");
        stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                stringBuilder.length(), 0);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://pages.example/p/terms-and-conditions.html";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (browserIntent.resolveActivity(activityContext.getPackageManager()) != null) {
                    startActivity(browserIntent);
                } else {
                    // Handle the case where no suitable activity is found to open the URL
                    Toast.makeText(activityContext, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }

            }
        }, stringBuilder.length() - 16, stringBuilder.length(), 0);
        stringBuilder.append(" and acknowledge of our");
        stringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 46, stringBuilder.length(), 0);

        stringBuilder.append(" Privacy Policy");
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://pages.example/p/privacy-policy.html";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (browserIntent.resolveActivity(activityContext.getPackageManager()) != null) {
                    startActivity(browserIntent);
                } else {
                    // Handle the case where no suitable activity is found to open the URL
                    Toast.makeText(activityContext, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }

            }
        }, stringBuilder.length() - 15, stringBuilder.length(), 0);

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans and
        // neither link responds.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * "termsncondonce" false makes later launches skip the terms dialog. "privacy_start_clicked"
     * true stops onAdLoaded from opening a second loading dialog, since showTermsDialog may
     * already have opened one.
     */
    private void onTermsAccepted(View view) {
        preferences.edit().putBoolean("termsncondonce", false).apply();
        preferences.edit().putBoolean("privacy_start_clicked", true).apply();

        if (termsDialog != null && termsDialog.isShowing()) {
            termsDialog.dismiss();
        }

        showLaunchAd();
    }

    /**
     * Runs once, guarded by launchFlowStarted. It sets the application's static
     * consentDialogOverlap flag and picks terms or launch ad from "termsncondonce" (true on first
     * run). Then it asks for notifications, loads the home and language native ads per their
     * preferences, and sets up the exit-dialog loader.
     */
    public final void continueAfterConsent() {
        if (launchFlowStarted.getAndSet(true)) {
            return;
        }
        DalroViaApplication.consentDialogOverlap = true;
        String launchTerms = preferences.getBoolean("termsncondonce", true) ? "1" : "0";
        if (launchTerms.equals("1")) {
            showTermsDialog();
        } else {
            showLaunchAd();
        }

        // API levels above S_V2 start at Android 13, where POST_NOTIFICATIONS exists; the request
        // is skipped once "notification_req" has been stored as true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (!notificationPrefs.getBoolean("notification_req", false)) {
                requestNotificationPermission();
            }
        }

        if (preferences.getString("native_home", "1").equals("1")) {
            loadNativeAd(nativeHomeContainer,"YOUR_NATIVE_HOME_AD_UNIT_ID");
        }

        nativeLanguageSetting = preferences.getString("native_language", "1");

        if (nativeLanguageSetting.equals("1")) {
            loadNativeAd(langNativeContainer,"YOUR_NATIVE_LANGUAGE_AD_UNIT_ID");
        }
        // This runs after the loadNativeAd calls above, which also assign exitAdLoader. The exit
        // dialog in onBackPressed uses whichever loader was assigned last, so this order makes it
        // the exit-dialog loader.
        exitAdLoader = new NativeAdManager(activityContext,"YOUR_NATIVE_EXIT_AD_UNIT_ID",this);
        exitAdLoader.loadDialogAd();
    }

    /**
     * Each call builds two managers: the first renders into the given container with the given
     * unit, the second always preloads into the nativeAdContainerlang view with the language
     * preload unit.
     */
    public final void loadNativeAd(LinearLayout container, String adUnitId) {
        LinearLayout layoutContainer = findViewById(R.id.nativeAdContainerlang);

        // Overwrites exitAdLoader. Any later call to this method, such as the reloads in onResume
        // and onActivityResult, replaces the loader the exit dialog reads.
        exitAdLoader = new NativeAdManager(activityContext, container, adUnitId,this);
        exitAdLoader.refreshAd();

        // Each call also replaces nativeAdLoader, and initLanguageScreen hands the current one to
        // LanguageAdapter, so the adapter gets whichever loader existed when the screen was built.
        nativeAdLoader = new NativeAdManager(activityContext, layoutContainer,"YOUR_NATIVE_LANGUAGE_PRELOAD_AD_UNIT_ID",this);
        nativeAdLoader.preloadAd();
    }

    /**
     * The ad size must be set on the AdView before loadAd. A loaded ad stops and hides the shimmer
     * placeholder; no failure handler is set here.
     */
    public final void loadBannerAd() {
        AdSize adSize = getBannerAdSize();
        bannerAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();

                bannerShimmer.stopShimmer();
                bannerShimmer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The shimmer runs only when online. The AdView is created in code, added to the layout's
     * container and given its unit id before loadBannerAd, and paid events are sent to the tracker
     * for reporting and revenue totals.
     */
    public final void loadSplashBanner() {
        Log.d("1234", "loadBannerAdSplashscreen() is starting");

        bannerShimmer = findViewById(R.id.banner_shimmer);
        if(isOnline())
        {
            bannerShimmer.setVisibility(View.VISIBLE);
            bannerShimmer.startShimmer();
        } else {
            bannerShimmer.setVisibility(View.GONE);
        }

        bannerAdView = new AdView(this);
        bannerContainer = findViewById(R.id.adView);
        bannerContainer.addView(bannerAdView);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        loadBannerAd();

        bannerAdView.setOnPaidEventListener( value -> {
            Log.d("1234", "onPaidEvent is called");
            adEventTracker.reportPaidImpression(value, "YOUR_BANNER_AD_UNIT_ID");
            adEventTracker.accumulateRevenue(value);
        });

    }

    /**
     * The AdView was just created and has not been laid out, so getWidth returns 0 and the screen
     * width in pixels is used; dividing by density gives dp, for example 1080 / 2.625 = 411 dp for
     * the adaptive anchored size.
     */
    public final AdSize getBannerAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float width = bannerAdView.getWidth();

        if (width == 0f) {
            width = outMetrics.widthPixels;
        }

        int adWidth = (int) (width / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads the launch interstitial while startLoadingCountdown runs beside it. Once loaded, the
     * ad is stored, adLoaded is set so the timer cancels at its next tick, and the ad is shown
     * after one second. Its show callbacks clear the loading views and lead to proceedAfterAd.
     */
    public final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        // The countdown already ran out and the flow went on without the ad.
                        if (adTimedOut) {
                            return;
                        }

                        // Opens the loading dialog here only when the terms flow has not already
                        // done so.
                        if (!preferences.getBoolean("privacy_start_clicked", false)) {
                            showLoadingAdDialog();
                        }

                        interstitialAd = ad;
                        Log.d("TAGAdLoaded", "onAdLoaded");
                        adLoaded = true;
                        // This flag is set false only while the ad is on screen and true again
                        // when the ad is dismissed, fails to show, or fails to load.
                        AdConfig.adAllowed = true;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    Log.d("loadingDialogDismissed", "dismissed ");
                                }
                                Log.d("loadingDialogDismissed", "run: ..not dismissed");
                                loadingDialog = null;

                                // Resets the flag so a later load opens its own loading dialog
                                // again.
                                preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                adLoadingLayout.setVisibility(View.GONE);
                                interstitialAd = null;
                                AdConfig.adAllowed = true;

                                Log.d("TAGDismissAd", "onAdDismissedFullScreenContent");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                adLoadingLayout.setVisibility(View.GONE);
                                preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                // A failed show still moves the flow on, as if no ad had been
                                // there.
                                proceedAfterAd();
                                interstitialAd = null;
                                AdConfig.adAllowed = true;

                                Log.d("TAGFailedAd", "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAGShowesdAdFullScreen", "onAdShowedFullScreenContent");

                                // The no-argument Handler posts to the calling thread's looper;
                                // the 500 ms delay closes the loading dialog and layout behind the
                                // ad after it has appeared.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }

                                        preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                        adLoadingLayout.setVisibility(View.GONE);
                                    }
                                }, 500);

                                // Runs while the ad is on screen, so the language screen or home
                                // view is ready underneath when the ad closes.
                                proceedAfterAd();
                                AdConfig.adAllowed = false;

                                Log.d("TAGAdHasShown", "The ad was shown.");

                            }
                        });

                        // The one-second delay gives the loading dialog time to be seen before the
                        // ad covers it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.show(MainActivity.this);
                            }
                        }, 1000);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("TAG", loadAdError.getMessage());
                        // If the countdown has already finished, onFinish has already called
                        // proceedAfterAd, so nothing more is done here.
                        if (adTimedOut) {
                            return;
                        }

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        interstitialAd = null;
                        // Set true although no ad exists, so the countdown's next tick cancels the
                        // timer and onFinish does not call proceedAfterAd a second time.
                        adLoaded = true;
                        AdConfig.adAllowed = true;
                        proceedAfterAd();
                    }
                });

    }

    /**
     * Shows the language list over the home screen, built from the languagenames and languageflags
     * arrays with the current native ad loader. The app bar cannot be dragged while it is up, and
     * Done hides it only after a language has been picked.
     */
    public void initLanguageScreen() {
       prefsHelper.setDefault("languageOnce", false, activityContext);

        preferences = PreferenceManager.getDefaultSharedPreferences(activityContext);
        languageToLoad = preferences.getString("languageToLoad", "en");
        prefsHelper = new NetworkPrefsHelper(activityContext);


        ImageView donebutton = findViewById(R.id.donelang);
        languageLayout = findViewById(R.id.langLay);
        languageLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.recycler_language);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);

        String[] myDataset = activityContext.getResources().getStringArray(R.array.languagenames);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.languageflags);

        LanguageAdapter languageAdapter = new LanguageAdapter(myDataset, typedArray, activityContext, langNativeContainer,nativeAdLoader);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(languageAdapter);

        if (prefsHelper.isOnline(activityContext)) {
            Log.e("internet", "internet connected");

            // The new FrameLayout params copy width and height from the current params; the bottom
            // margin of dimen450 is applied only when online.
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(recyclerView.getLayoutParams());
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen450));
            recyclerView.setLayoutParams(params);
        }

        // Installs a fresh AppBarLayout.Behavior so a drag callback can be attached; canDrag
        // returning false stops the list from dragging the app bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.Behavior());

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        donebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A selectedPosition of -1 is taken as no choice made, and a custom centred toast
                // asks for one instead of closing the screen.
                if (LanguageAdapter.selectedPosition != -1) {
                    languageLayout.setVisibility(View.INVISIBLE);
                    adLoadingLayout.setVisibility(View.GONE);

                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            findViewById(R.id.custom_toast_container));

                    TextView text = layout.findViewById(R.id.custom_toast_message);
                    text.setText("please select language");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });
    }

    /**
     * Reached from the countdown's onFinish, a failed load, a failed or shown ad, and launchad
     * "0". The language screen opens when "languageselection" is "1" and "languageOnce" is true
     * (both defaults); otherwise the loading dialog and layout are closed.
     */
    public void proceedAfterAd() {

        String languageSelectionSetting = preferences.getString("languageselection", "1");
        languageOnce = preferences.getBoolean("languageOnce", true);

        if (languageSelectionSetting.equals("1") && languageOnce) {
            initLanguageScreen();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            adLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is half the screen wide (540 px on a 1080 px screen) and anchors to the more
     * button on each tap. The switch positions follow the list's order, so a new item needs a
     * matching case.
     */
    public final void showOverflowMenu() {
        ListPopupWindow overFlowDefault = new ListPopupWindow(getApplicationContext());

        overFlowDefault.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_toolabr)));
        overFlowDefault.setWidth(screenWidth / 2);
        overFlowDefault.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        List<OverflowMenuItem> list = new ArrayList<>();
        list.add(new OverflowMenuItem("Privacy Policy", R.drawable.ic_policy));
        list.add(new OverflowMenuItem("Terms & Conditions", R.drawable.ic_terms_condition));

        TermsMenuAdapter overflowMenuAdapter = new TermsMenuAdapter(this, list);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overFlowDefault.setAnchorView(v);
                overFlowDefault.setAdapter(overflowMenuAdapter);
                overFlowDefault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (overFlowDefault != null && overFlowDefault.isShowing()) {
                            overFlowDefault.dismiss();
                        }

                        switch (position) {
                            case 0:
                                openUrl("https://pages.example/p/privacy-policy.html");
                                break;
                            case 1:
                                openUrl("https://pages.example/p/terms-and-conditions.html");
                                break;
                        }
                    }
                });

                overFlowDefault.show();
            }
        });
    }

    /**
     * Only request code 1, the pre-Android-10 storage request from onClick, is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {// If request is cancelled, the result arrays are empty.
                // Only the first requested permission, write storage, is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingAction.equals("imageclick")) {
                        imagePicker.pickImage();
                    }
                } else {
                    // A denial falls back to Dexter for write storage, which can show the
                    // rationale dialog or, after a permanent denial, the settings guide.
                    requestPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Opens a blocking progress dialog that neither back nor an outside touch can close; each call
     * replaces the field, so only the newest dialog can be closed through it.
     */
    public final void showDownloadDialog() {
        downloadDialog = new ProgressDialog(activityContext);
        downloadDialog.setTitle("Downloading file");
        downloadDialog.setMessage("please wait.");
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }

    /**
     * The empty catch covers a call made before any download dialog has been created, when the
     * field is still null.
     */
    public final void dismissProgress() {
        try {
            downloadDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Copies the content at the URI into the app's files directory, under subDir when it is not
     * empty, and returns the path. The display name is cut to its last path segment, so the copy
     * lands in that folder. A same-named file is overwritten.
     */
    public final String copyUriToFile(Uri uri, String subDir) {

        Cursor returnCursor =
                getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        if (name != null) {
            name = new File(name).getName();
        }
        String size = Long.toString(returnCursor.getLong(sizeIndex));
        returnCursor.close();

        File file;
        if (!subDir.equals("")) {
            File inputFolder = new File(getFilesDir() + "/" + subDir);

            if (!inputFolder.exists()) {
                // mkdir creates only one level, so subDir must be a single folder name.
                inputFolder.mkdir();
            }

            file = new File(getFilesDir() + "/" + subDir + "/" + name);
        } else {
            file = new File(getFilesDir() + "/" + name);
        }

        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {

            int read = 0;

            byte[] buffers = new byte[1024];

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buffers)) != -1) {

                outputStream.write(buffers, 0, read);

            }

        } catch (Exception e) {
            // A failed copy is only logged; the path is still returned, and isValidImage later
            // decides whether it holds an image.
            Log.e("Exception", e.getMessage());
        }

        return file.getPath();

    }

    /**
     * Uses only the first chosen image. On Android 10 and later it is copied into the private
     * "ImagePicScope" folder and that copy is used; earlier versions use the picker's original
     * path. An exception in the outer block, such as an empty list, shows a toast.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        try {
            dismissProgress();

            final Uri uri = Uri.parse(images.get(0).getQueryUri());
            String pathToLoad;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pathToLoad = copyUriToFile(uri, "ImagePicScope");
                } else {
                    pathToLoad = images.get(0).getOriginalPath();
                }

                handleChosenImage(pathToLoad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            dismissProgress();
            Toast.makeText(this, "image format not supported", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * runOnUiThread runs at once when already on the main thread and posts otherwise, so the crop
     * screen and toasts always start from the main thread. A null path and an undecodable file
     * both show the same toast.
     */
    public final void handleChosenImage(String path) {
        if (path != null) {
            if (isValidImage(path)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCropActivity(path);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activityContext, "Image format not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activityContext, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Decodes only the header, so no pixels are allocated. A missing file leaves both sizes at 0,
     * a file that is no image sets them to -1; both return false.
     */
    public final boolean isValidImage(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !(options.outWidth <= 0 || options.outHeight <= 0);
    }

    /**
     * A picker error only closes the progress dialog; nothing is shown to the user.
     */
    @Override
    public void onError(String message) {
        dismissProgress();
    }

    /**
     * onResume acts on the values "adclicked", "lang_clicked" and "dialog_clicked"; any other
     * value is kept until replaced.
     */
    @Override
    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    /**
     * resolveActivity checks that some app can open the URL before starting it, and a toast is
     * shown if none can.
     */
    public final void openUrl(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        if (intent.resolveActivity(activityContext.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // Handle the case where no suitable activity is found to open the URL
            Toast.makeText(activityContext, "No browser available to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The string is parsed as a URI and opened with ACTION_VIEW; offline shows a toast instead,
     * and any exception from starting it is swallowed.
     */
    public void openLink(String packageName) {

        if (!isOnline()) {
            Toast.makeText(MainActivity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse(packageName));
                startActivity(rateIntent);
            } catch (Exception e1) {
            }
        }


    }

    /**
     * "launchad" of "0" skips the ad and goes to proceedAfterAd; "1" or missing starts the load
     * and the countdown together. Any other value matches no case and nothing further runs here.
     */
    public final void showLaunchAd() {
        launchAdSetting = preferences.getString("launchad", "1");
        Log.d("launchad", "IntestitialAdWithTimer:  " + launchAdSetting);
        switch (launchAdSetting) {
            case "0":
                proceedAfterAd();
                break;

            case "1":
                loadInterstitialAd();
                startLoadingCountdown();
                break;
        }
    }

    /**
     * "loadingad" is read as milliseconds, default "20000", so a non-numeric value throws from
     * parseInt. With 20000 and a 1000 ms interval the timer ticks about once a second and finishes
     * after 20 seconds unless cancelled.
     */
    public final void startLoadingCountdown() {
        int loadingTimeInMilliSeconds = Integer.parseInt(preferences.getString("loadingad", "20000"));
        Log.e("TAG", "loadingTime---" + loadingTimeInMilliSeconds);

        loadingTimer = new CountDownTimer(loadingTimeInMilliSeconds, 1000) {
            @Override
            public void onFinish() {
                Log.e("TAG", "OnFinish");
                // Set before proceedAfterAd, so an interstitial callback arriving after this point
                // returns early instead of showing the ad over the moved-on flow.
                adTimedOut = true;
                proceedAfterAd();
                adLoaded = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onTick(long milliSecond) {
                Log.e("TAG", "onTick " + adLoaded);
                // A cancel from onTick means onFinish never runs, leaving the flow to the
                // interstitial callbacks.
                if (adLoaded) {
                    Log.e("TAG", "adloaded inside: tick countdowm " + adLoaded);
                    loadingTimer.cancel();
                }
                Log.e("TAG", "inter milisec: " + milliSecond + " sec: " + milliSecond / 1000);
            }
        }.start();
    }

    /**
     * Retrofit's enqueue runs the request off the main thread and delivers the callbacks on the
     * Android main thread. A body's version is stored as an int under "fbOutDoingVersion" in the
     * "user" preferences; commit writes it synchronously.
     */
    public final void fetchAppVersion() {
        VersionService
                .getApi()
                .getVersion()
                .enqueue(new Callback<VersionInfo>() {
                    @Override
                    public void onResponse(Call<VersionInfo> call, Response<VersionInfo> response) {
                        // An error status has no body: the stored version stays.
                        if (response.body() == null) {
                            return;
                        }
                        SharedPreferences.Editor editor = activityContext.getSharedPreferences("user", MODE_PRIVATE).edit();
                        editor.putInt("fbOutDoingVersion", response.body().getVersion());
                        editor.commit();
                        Log.w("AppVersion", response.body().getVersion() + "Version-ExampleStudio");
                    }

                    @Override
                    public void onFailure(Call<VersionInfo> call, Throwable throwable) {
                        Log.w("AppVersion", "Firebase Version Failure");
                    }
                });
    }

    /**
     * Each call creates a new dialog and replaces the field, so only the newest one can be closed
     * through loadingDialog. It fills the screen and can be cancelled with back.
     */
    public void showLoadingAdDialog() {
        Log.e("TAG","showLoadingAdDialog");
        loadingDialog = new Dialog(activityContext, R.style.AppTheme);
        try {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog.setContentView(R.layout.loading_ad);

        TextView loadingText = loadingDialog.findViewById(R.id.textloading);
        loadingText.setText("Loading ad");

        loadingDialog.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		);

        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * After a grant "notification_req" is stored false, so continueAfterConsent asks again on
     * later launches; after a denial it is stored true and later launches skip the request.
     */
    public final void requestNotificationPermission() {
        Permissions.check(this).permission(Manifest.permission.POST_NOTIFICATIONS)
                .listener(new PermissionCallback() {
            @Override
            public void onResult(@NonNull List<String> list, boolean isAllGranted) {
                SharedPreferences.Editor editor = notificationPrefs.edit();
                if (isAllGranted) {
                    editor.putBoolean("notification_req", false);
                } else {
                    editor.putBoolean("notification_req", true);
                }
                editor.apply();
            }

            @Override
            public void onDeniedPermanently(@NonNull List<String> list, boolean isAnyPermanentlyDenied) {
                // Only a permanent denial writes the flag here.
                if (!isAnyPermanentlyDenied) {
                    return;
                }

                SharedPreferences.Editor editor = notificationPrefs.edit();
                editor.putBoolean("notification_req", true);
                editor.apply();
            }
        });
    }

    /**
     * Acts once on the action recorded through setLastAction while the user was away: reloads the
     * home or language native ad, or reopens the exit dialog with a fresh load attempt. Each
     * handled case resets lastAction to "null".
     */
    @Override
    public void onResume() {
        super.onResume();
        switch (lastAction) {
            case "adclicked":
                if (preferences.getString("native_home", "1").equals("1")) {
                    loadNativeAd(nativeHomeContainer, "YOUR_NATIVE_HOME_AD_UNIT_ID");
                }
                lastAction = "null";
                break;
            case "lang_clicked":
                nativeLanguageSetting = preferences.getString("native_language", "1");
                if (nativeLanguageSetting.equals("1")) {
                    loadNativeAd(langNativeContainer, "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID");
                }
                Log.e("TAG", "language adclicked");
                lastAction = "null";
                break;
            case "dialog_clicked":
                if (exitAdLoader != null) {
                    showExitDialog(exitAdLoader.loadDialogAd());
                }
                lastAction = "null";
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second instance finishes before it registers the receiver.
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }

    /**
     * The picker path is put into the bundle before super saves the rest of the state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("picker_path", pickerPath);
        super.onSaveInstanceState(savedInstanceState);
    }

}
