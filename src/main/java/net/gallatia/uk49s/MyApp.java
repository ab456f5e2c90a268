/*
 * Application entry point that, on startup, records device and screen facts as crash-report keys,
 * opens the app's private preferences, configures the mobile ads SDK with a list of test device
 * ids and, if enabled, creates AppOpenManager. It also offers helpers used by activities: a device
 * name, a language code, a width-fitted banner size, a URL-encoded user agent and a dialog shown
 * once. instance and prefs are public and shared. prefs is null until onCreate assigns it, and
 * both AppOpenManager's constructor and showGdprDialog read it.
 */
package net.gallatia.uk49s;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ads.BannerSize;
import ads.PersonalizationState;
import ads.RequestSettings;

import com.google.android.gms.ads.MobileAds;

import components.ActivityDialogListener;
import components.AdsInitListener;
import components.ConfigManager;
import app.analysis.DialogClickListener;
import app.analysis.RequestCodes;

import core.AppRegistry;

import crash.CrashReporter;

import crashkeys.CustomKeys;
import crashkeys.KeyMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicMarkableReference;

import util.AppUtils;

public class MyApp extends Application {
    /**
     * Assigned first thing in onCreate, so it is null before the application is created.
     */
    public static MyApp instance;
    public static boolean isInitialized;

    public ConfigManager configManager;
    /**
     * Per-process flag: the dialog is offered at most once until the process restarts.
     */
    public boolean gdprDialogShown = false;
    public SharedPreferences prefs;

    /**
     * The check is case-sensitive. Manufacturer "Abc" with model "Abc One" gives "ABC ONE", while
     * model "Z5" gives "ABC Z5", with the model keeping its own case.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model;
        }
    }

    /**
     * Works on Locale.toString(); for example, "en_US" gives "en".
     */
    public static String getLanguageCode() {
        final String locale = Locale.getDefault().toString();
        String languageCode;

        if (!locale.contains("zh")) {
            languageCode = locale.toLowerCase().substring(0, 2);
        } else {
            boolean simp = false;
            // A "#" marks a script suffix such as "zh_TW_#Hant". The last four characters decide,
            // and anything other than Hant (in any case) counts as simplified.
            if (locale.contains("#")) {
                String endAll = locale.substring(locale.length() - 4);
                if (!endAll.equalsIgnoreCase("hant")) {
                    simp = true;
                }
            } else {
                // With no script, only exactly "zh_CN" counts as simplified; "zh_TW", "zh_HK" or a
                // bare "zh" all give "tw".
                simp = locale.equals(Locale.SIMPLIFIED_CHINESE.toString());
            }
            if (simp) {
                languageCode = "cn";
            } else {
                languageCode = "tw";
            }
        }

        return languageCode;
    }

    public BannerSize getAdSize(FragmentActivity mainActivity, FrameLayout adContainerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = mainActivity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPixels = adContainerView.getWidth();
            // A width of 0 means the container has not been laid out yet, so the window width is
            // used instead.
            if (widthPixels == 0) widthPixels = bounds.width();
            float density = getResources().getDisplayMetrics().density;
            // Converts pixels to dp; for example, 1080 px at density 2.75 gives 392 after
            // truncation.
            int adWidth = (int) (widthPixels / density);
            return BannerSize.forWidth(this, adWidth);
        } else {
            // Before Android R the container is ignored and the full display width is used.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);
            return BannerSize.forWidth(this, adWidth);
        }
    }

    /**
     * For example, "pkg:FCM:(1.2)(n):ABC Z5" is encoded so that colons become %3A, parentheses
     * become %28 and %29, and the space becomes +. "FCM" is returned only if encoding throws.
     */
    public String getUserAgent() {
        String userAgent = getPackageName() + ":FCM:"
                + getAppVersionInfo() + ":"
                + getDeviceName();

        String result = "FCM";
        try {
            result = URLEncoder.encode(userAgent, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        return result;
    }

    public String getAppVersionInfo() {
        String result = "FCM";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Yields "(versionName)(AD_REQUEST_CODE)". Any failure, such as the package not being
            // found, leaves "FCM".
            result = "(" + pInfo.versionName + ")"
                    + "(" + RequestCodes.AD_REQUEST_CODE + ")";
        } catch (Exception e) {
            Objects.toString(e.getMessage());
        }
        return result;
    }

    public void showGdprDialog(FragmentActivity mainAppCompatActivity) {
        if (!gdprDialogShown) {
            Drawable appIcon = AppUtils.getDrawable(this, R.mipmap.ic_launcher);
            AlertDialog.Builder gdprCheckDialog = new AlertDialog.Builder(mainAppCompatActivity);
            gdprCheckDialog.setIcon(appIcon);
            // Title and message can be overridden in prefs under keys named by string resources,
            // with built-in strings as the fallback, so prefs must already be set.
            gdprCheckDialog.setTitle(prefs.getString(getString(R.string.gdprTitlePref), getString(R.string.gdpr_dialog_title)))
                    .setMessage(prefs.getString(getString(R.string.gdprPromptPref), getString(R.string.gdpr_dialog_prompt)))
                    .setPositiveButton(getString(android.R.string.yes), new ActivityDialogListener(2, mainAppCompatActivity))
                    .setNegativeButton(getString(android.R.string.no), new DialogClickListener(9))
                    .setCancelable(false)
                    .show();
            // Set right after show, so later calls do nothing even after the dialog is dismissed.
            gdprDialogShown = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Calculate OS values
        int version = Build.VERSION.SDK_INT;
        int density = getResources().getDisplayMetrics().densityDpi;
        float densityF = getResources().getDisplayMetrics().density;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize returns pixels, so the "(pt)" entry below holds pixel width:height.
        display.getSize(size);

        float[] sizePt = new float[2];

        Display display2 = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        float density2 = getResources().getDisplayMetrics().density;

        display2.getMetrics(outMetrics);

        // Pixels divided by density give dp; for example, 1080x2400 at density 2.75 gives about
        // 392.7:872.7.
        sizePt[1] = outMetrics.heightPixels / density2;
        sizePt[0] = outMetrics.widthPixels / density2;
        String profile = getString(R.string.screenLayout);

        Map<String, String> attributes = new HashMap<>();
        attributes.put("OS", Integer.toString(version));
        attributes.put("Density dpi", Integer.toString(density));
        attributes.put("Density", Float.toString(densityF));
        attributes.put("Language", getLanguageCode());
        attributes.put("Device", getDeviceName());
        attributes.put("Profile", profile);
        attributes.put("APP version", getAppVersionInfo());
        attributes.put("ScreenSize (pt)", size.x+":"+size.y);
        attributes.put("ScreenSize (dp)", sizePt[0]+":"+sizePt[1]);

        // Store the attributes as crash report keys
        CrashReporter crashlytics = (CrashReporter) AppRegistry.getInstance().get(CrashReporter.class);
        // Without the crash reporter component, startup stops here with this exception.
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        CustomKeys customKeys = (CustomKeys) crashlytics.core.controller.metadata.customKeys;
        // The new keys are merged and the mark is set under the customKeys lock, so the map update
        // and its changed flag are seen together. f() and refresh() run after the lock is
        // released.
        synchronized (customKeys) {
            ((KeyMap) ((AtomicMarkableReference) customKeys.s).getReference()).putAll(attributes);
            AtomicMarkableReference keysReference = (AtomicMarkableReference) customKeys.s;
            keysReference.set(keysReference.getReference(), true);
        }
        customKeys.f();
        crashlytics.refresh();

        // SharedPreferences for app
        prefs = getSharedPreferences("UK49sSharedPrefs",
                Context.MODE_PRIVATE);

        // Initialise the config manager
        configManager = ConfigManager.getInstance();

        // Initialise the app component registry
        AppRegistry.initialize(this);

        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
                "4E6095B510FBEA81A880D91ACF35E4DD", "8CABA2BCB561041C39C90F319FE2C5B8",
                "03563220F9B987DA184113C01542831D", "79E40999DAE788D74517129F122A8262");

        // Initialise the Mobile Ads SDK.
        MobileAds.a(this, new AdsInitListener());

        ArrayList<String> deviceIds = new ArrayList<>();
        PersonalizationState personalizationState = PersonalizationState.DEFAULT;
        deviceIds.clear();
        if (testDeviceIds != null) {
            deviceIds.addAll(testDeviceIds);
        }
        // The test ids go to RequestSettings together with the two -1 values, a null and the
        // default personalization state.
        MobileAds.d(new RequestSettings(-1, -1, null, deviceIds, personalizationState));
        MobileAds.c();
        MobileAds.b();

        // Off by default. The manager stays reachable through the callbacks it registers, so no
        // reference to it is stored here.
        if (prefs.getBoolean("openAds", false)) {
            new AppOpenManager(this);
        }
    }
}
