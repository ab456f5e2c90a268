/*
 * Builds the main screen of a five-tab lottery app and wires it to shared state and remote
 * services. onCreate runs in a fixed order: theme, required views, version and language checks
 * (which can trigger messaging-token work), a network callback, a consent refresh, notification
 * channel setup, remote config defaults and fetch, the interstitial manager, LiveData observers,
 * and the tab pager. Much of the state lives in static holders such as DrawState, AppPrefs,
 * AdStateHolder and InterstitialManager.instance. This lets setNavigationEnabled reach nested
 * pagers and tab layouts that other screens register there. The menu handlers open dialogs and
 * other screens, or refresh the visible fragment found through its pager tag. The two save methods
 * turn JSON strings into preference entries.
 */
package net.gallatia.uk49s;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import callbacks.TaskCallback;

import base.TokenFetchTask;

import executors.ExecutorWrapper;

import dispatch.DirectExecutor;

import listeners.PairCallback;

import platform.ContextHelper;
import platform.NetworkStatus;

import databinding.MainLayoutBinding;
import databinding.ValueHandler;

import display.BallScaleHelper;
import display.FontStyles;
import display.NotificationChannels;

import app.analysis.DialogClickListener2;
import app.analysis.AdStateHolder;
import app.analysis.AnalysisPagerAdapter;
import app.analysis.AnalysisTabFragment;
import app.analysis.AppPrefs;
import app.analysis.ChartTabFragment;
import app.analysis.DialogClickListener;
import app.analysis.DrawFragment;
import app.analysis.DrawState;
import app.analysis.HistoryFragment;
import app.analysis.InterstitialManager;
import app.analysis.LatestFragment;
import app.analysis.MainActivityCallback;
import app.analysis.NetworkStateCallback;
import app.analysis.TabSelectionListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

import compat.ExecutorTask;
import android.view.accessibility.AccessibilityManager;

import services.ConsentInfo;
import services.TaskUtils;

import privacy.PrivacyOptionsHelper;

import messagebar.MessageBar;
import messagebar.MessageBarCallback;
import messagebar.MessageBarManager;
import messagebar.MessageBarRecord;

import tabs.TabMediator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tasks.DataPostTask;
import tasks.TaskSource;

import consent.ConsentOptions;

import components.AppComponents;

import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;

import configstore.ConfigContainer;
import configstore.ConfigUpdateCallback;

import androidx.viewbinding.ViewBindings;

import work.ConfigSettingsTask;


public class MainActivity extends AppCompatActivity {

    public MyApp app;
    /**
     * Read by onCreateOptionsMenu on every menu inflation, so setAdvancedVisible can record the
     * wanted state before the menu exists and have it applied later.
     */
    public boolean advancedVisible = true;
    public SharedPreferences prefs;

    public MainLayoutBinding binding;
    /**
     * Registered in onCreate and used by the settings menu item, so the settings screen's result
     * reaches MainActivityCallback mode 2.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public View contentView;
    public RemoteConfigClient remoteConfig;
    /**
     * Shared NetworkStatus instance. Its isGdprApplied and canShowAds answers decide whether
     * navigation starts disabled and how the privacy menu item is shown.
     */
    public NetworkStatus consentManager;
    public InterstitialManager adManager;
    /**
     * The same instance that is registered in onCreate is the one unregistered in onDestroy, so it
     * must not be replaced in between.
     */
    public NetworkStateCallback networkCallback;

    /**
     * Five title resources whose positions line up with tabIcons, one entry per pager page.
     */
    public static final int[] tabTitles = {
            R.string.tab_latest,
            R.string.tab_history,
            R.string.tab_analysis,
            R.string.tab_stat,
            R.string.tab_draw,
    };

    /**
     * Icon resources indexed the same way as tabTitles; the two arrays must keep the same length
     * and order.
     */
    public static final int[] tabIcons = new int[]{
            R.drawable.ic_latest,
            R.drawable.ic_history,
            R.drawable.ic_analysis,
            R.drawable.ic_stat,
            R.drawable.ic_random
    };

    /**
     * Assumes the TabLayout's first child is the LinearLayout tab strip and casts it. Disabling
     * sets each tab view unclickable and disabled at 50% alpha, and enabling restores full
     * opacity.
     */
    public static void setTabsEnabled(TabLayout tabLayout, boolean enabled) {
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setEnabled(enabled);

        float alpha = enabled ? 1.0f : 0.5f; // Visual feedback: 100% or 50% opacity

        // Touches every tab view in the strip, so tabs added later are not affected until this
        // runs again.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(enabled);
            tabStrip.getChildAt(i).setEnabled(enabled);
            // Fade out the tabs when disabled
            tabStrip.getChildAt(i).setAlpha(alpha);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = findViewById(android.R.id.content);

        // ------ Apply the font style from preferences -----------------------------
        Resources.Theme theme = getTheme();
        AppPrefs.getInstance();
        // The style is applied before the layout is inflated below, so every inflated view
        // resolves its attributes from the chosen font style.
        theme.applyStyle(FontStyles.themeStyle(AppPrefs.applyFontStyle()), true);

        // Inflate the layout and bind its views
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Each required view is looked up by id, and a missing one throws a NullPointerException
        // naming the resource before the binding is built.
        TabLayout mainTabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.main_tabs);
        if (mainTabs == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.main_tabs)));
        }
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.masterProgressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.masterProgressBar)));
        }
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.view_pager)));
        }
        binding = new MainLayoutBinding((CoordinatorLayout) rootView, mainTabs, progressBar, viewPager);
        setContentView((CoordinatorLayout) binding.root);

        app = MyApp.instance;

        // Store the app version and language, remembering whether either changed
        String savedVersion = AppPrefs.getPrefs().getString("VERSION_NO", "");
        String versionName;
        try {
            versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.getMessage();
            versionName = "";
        }
        boolean firstRun = false;
        // Example: stored "1.0" and current "1.1" writes "1.1" synchronously through commit and
        // marks this start as a first run.
        if (!savedVersion.equals(versionName)) {
            AppPrefs.getEditor().putString("VERSION_NO", versionName).commit();
            firstRun = true;
        }
        // The default "jp" means an install whose current language code is "jp" does not count as
        // a language change on its first start.
        String savedLanguage = app.prefs.getString("lang", "jp");
        String language = MyApp.getLanguageCode();
        if (!savedLanguage.equals(language)) {
            SharedPreferences.Editor langEditor = app.prefs.edit();
            langEditor.putString("lang", language);
            langEditor.apply();
            firstRun = true;
        }

        // isInitialized is reset to false here, so inside this block both token branches depend
        // only on whether a stored token exists.
        if (firstRun) {
            MyApp.isInitialized = false;
            AppPrefs.getInstance();
            // With no stored token, a new one is requested asynchronously on the messaging
            // instance's executor, and TaskCallback mode 5 with the app handles the result.
            if (AppPrefs.getPrefs().getString("TOKEN_ID", "").equals("") && !MyApp.isInitialized) {
                // Fetch a new messaging token
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                TaskSource tokenSource = new TaskSource();
                TokenFetchTask fetchTask = new TokenFetchTask(messaging, 11, tokenSource);
                messaging.f.execute(fetchTask);
                TaskCallback tokenCallback = new TaskCallback(5, app);
                tokenSource.task.addOnCompleteListener(tokenCallback);
            } else if (!MyApp.isInitialized) {
                AppPrefs.getInstance();
                String tokenId = AppPrefs.getPrefs().getString("TOKEN_ID", "");
                // With a stored token, it is re-sent to the server on a new thread together with
                // the current language and user agent.
                if (!tokenId.equals("")) {
                    // Register the stored token with the server
                    String lang = MyApp.getLanguageCode();
                    String userId = app.getUserAgent();
                    // Example: token "abc", language "en" and user "ua" give
                    // "regid=abc&lang=en&user=ua". The values are concatenated as they are.
                    String params = "regid=" + tokenId + "&lang=" + lang + "&user=" + userId;
                    new Thread(new DataPostTask(app, "https://apps.developer.example/android/uk49s/admin/regAndroid.php",
                            params, 8)).start();
                }
            }
        }

        // Register a network callback
        Context context = app;
        networkCallback = new NetworkStateCallback();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // networkAvailable starts false on every create, and a failed registration leaves it
        // false.
        DrawState.networkAvailable = false;
        try {
            // API 24 and later follow the default network. Older versions register a request built
            // with capability 12.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cm.registerDefaultNetworkCallback(networkCallback);
            } else {
                cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(),
                        networkCallback);
            }
        } catch (Exception e) {
            DrawState.networkAvailable = false;
        }

        prefs = app.prefs;
        AppPrefs.getInstance();
        // The stored ball size, "medium" when unset, is copied into the BallScaleHelper singleton
        // for the draw screens.
        final String ballSize = AppPrefs.getPrefs().getString("BALL_SIZE", "medium");
        BallScaleHelper.getInstance().ballSize = ballSize;

        // Request a consent information update
        if (PrivacyOptionsHelper.instance == null) {
            // Created lazily and then reused; the privacy_setting menu item uses the same
            // instance.
            PrivacyOptionsHelper.instance = new PrivacyOptionsHelper(this);
        }
        PrivacyOptionsHelper privacyHelper = PrivacyOptionsHelper.instance;
        ConsentInfo consentInfo = privacyHelper.consentInformation;
        Objects.toString(consentInfo.getConsentStatus());
        consentInfo.getConsentStatus();
        ConsentOptions optionsBuilder = new ConsentOptions();
        ConsentOptions requestOptions = new ConsentOptions(optionsBuilder);
        // PairCallback mode 9 receives the helper and this activity when the update succeeds, and
        // ValueHandler mode 7 handles failure.
        PairCallback onConsentUpdated = new PairCallback(privacyHelper, 9, this);
        ValueHandler onConsentFailed = new ValueHandler(7);
        // The flag is set under the consent lock before the request parameters are stored and the
        // loader is started.
        synchronized (consentInfo.lock) {
            consentInfo.updateRequested = true;
        }
        consentInfo.requestParameters = requestOptions;
        // The update request runs as ExecutorTask mode 3 on the loader's own executor, so onCreate
        // does not wait for it.
        ExecutorWrapper consentLoader = consentInfo.loader;
        ((Executor) consentLoader.executor).execute(new ExecutorTask(consentLoader, this, requestOptions,
                onConsentUpdated, onConsentFailed, 3, 0));

        // Read the stored IAB TCF consent strings
        NetworkStatus status = NetworkStatus.getInstance(app);
        consentManager = status;
        status.isGdprApplied();
        status.canShowAds();
        // The stored consent strings are read only when GDPR applies. Vendor position 755 is
        // checked in both the consent and the legitimate-interest strings.
        if (status.isGdprApplied()) {
            String purposeConsents = ((SharedPreferences) status.prefs).getString("IABTCF_PurposeConsents", "");
            String vendorConsents = ((SharedPreferences) status.prefs).getString("IABTCF_VendorConsents", "");
            String vendorInterests = ((SharedPreferences) status.prefs).getString("IABTCF_VendorLegitimateInterests", "");
            String purposeInterests = ((SharedPreferences) status.prefs).getString("IABTCF_PurposeLegitimateInterests", "");
            boolean hasVendorConsent = NetworkStatus.hasFlag(vendorConsents, 755);
            boolean hasVendorInterest = NetworkStatus.hasFlag(vendorInterests, 755);
            ArrayList<Integer> consentPurposes = new ArrayList<>();
            consentPurposes.add(1);
            consentPurposes.add(3);
            consentPurposes.add(4);
            ArrayList<Integer> interestPurposes = new ArrayList<>();
            interestPurposes.add(2);
            interestPurposes.add(7);
            interestPurposes.add(9);
            interestPurposes.add(10);
            // Purposes 1, 3 and 4 are checked against the consent string first. The combined check
            // on purposes 2, 7, 9 and 10 runs only when that first check passes.
            if (NetworkStatus.hasPurposes(purposeConsents, consentPurposes, hasVendorConsent)) {
                NetworkStatus.hasPurposesOrInterests(interestPurposes, purposeConsents, purposeInterests,
                        hasVendorConsent, hasVendorInterest);
            }
        }

        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, so older versions skip this block.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.fcm_channel_name);
            NotificationChannel notificationChannel = NotificationChannels.create(channelId, channelName);
            // Vibration timings in milliseconds, set before the channel is registered, since
            // settings added later are not guaranteed to apply.
            notificationChannel.setVibrationPattern(new long[]{ 100, 100, 200 });
            NotificationChannels.enableLights(notificationChannel);
            NotificationChannels.enableVibration(notificationChannel);
            NotificationChannels.setShowBadge(notificationChannel);

            NotificationManager notificationManager = (NotificationManager) ContextHelper.getNotificationManager(this);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Configure remote config
        remoteConfig = ((RemoteConfigProvider) AppComponents.getInstance().get(RemoteConfigProvider.class)).get("firebase");
        ConfigSettings settingsBuilder = new ConfigSettings();
        // 3600 seconds is one hour, so fetchAndActivate calls within that hour can be served from
        // the cached fetch.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        RemoteConfigClient configClient = remoteConfig;
        ConfigSettings configSettings = new ConfigSettings(settingsBuilder);
        // The settings are applied asynchronously on the client's executor as ConfigSettingsTask
        // mode 2.
        TaskUtils.call(new ConfigSettingsTask(configClient, 2, configSettings), configClient.executor);

        // Load the defaults from the XML resource
        RemoteConfigClient defaultsClient = remoteConfig;
        Context configContext = defaultsClient.context;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // A small state machine. A start tag records its name, and text inside key or
                // value is captured. An end tag for entry stores the pair only if both parts were
                // seen and then clears them. Every end tag clears tagName, so whitespace between
                // tags is ignored.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                // Example: <entry><key>initCount</key><value>3</value></entry>
                                // stores "initCount" -> "3". A repeated key overwrites the earlier
                                // value.
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                // Text under any tag other than key or value is logged and
                                // skipped, and it does not stop the parse.
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            // The map is wrapped as a defaults container with the defaults fetch time and empty
            // extra fields, then written to the client's default store.
            ConfigContainer defaultsContainer = new ConfigContainer(new JSONObject(defaults),
                    ConfigContainer.DEFAULTS_FETCH_TIME, new JSONArray(), new JSONObject(), 0L, new JSONArray());
            defaultsClient.defaultConfigs.put(defaultsContainer).onSuccessTask(DirectExecutor.INSTANCE, new ValueHandler(4));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            TaskUtils.forResult(null);
        }

        // Initialize Interstitial manager
        final String initCount = prefs.getString("initCount", remoteConfig.getString("initCount"));
        String interstitialAds = prefs.getString("interstitial_ads", remoteConfig.getString("interstitial_ads"));
        // Example: an empty stored value with an empty remote value becomes "10", so adType parses
        // to 10.
        if (interstitialAds.equals("")) interstitialAds = "10"; // default to 10

        final String adTypeStr = interstitialAds;
        int adType = Integer.parseInt(adTypeStr);
        // An empty initCount parses as 0, so adIndex starts at 0.
        int adIndex = Integer.parseInt(initCount.equals("") ? "0" : initCount);
        // The manager is built only once per process. Later creates reuse it with its first
        // values, and saveRemoteConfig updates them.
        if (InterstitialManager.instance == null) {
            InterstitialManager.instance = new InterstitialManager(app, adType, adIndex);
            InterstitialManager.app = app;
        }
        adManager = InterstitialManager.instance;

        // The fetch completion is tied to this activity's lifecycle and handled by TaskCallback
        // mode 3. Live config updates go to ConfigUpdateCallback mode 1.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new TaskCallback(3, this));
        remoteConfig.addOnConfigUpdateListener(new ConfigUpdateCallback(1, this));

        // Observe ad state changes
        AdStateHolder adStateHolder = AdStateHolder.getInstance();
        // errorLiveData is seeded from the stored advHistory flag before the observers attach, so
        // observer mode 3 sees that value once the activity starts.
        boolean boolHist = prefs.getBoolean("advHistory", false);
        adStateHolder.errorLiveData.setValue(boolHist);
        // Four observers on the shared ad state, each a MainActivityCallback with its own mode: 3
        // for errors, 4 for close, 5 for results and 0 for loading.
        AdStateHolder.getInstance().errorLiveData.observe(this, new MainActivityCallback(this, 3));
        AdStateHolder.getInstance().closeLiveData.observe(this, new MainActivityCallback(this, 4));
        AdStateHolder.getInstance().resultLiveData.observe(this, new MainActivityCallback(this, 5));
        AdStateHolder.getInstance().loadingLiveData.observe(this, new MainActivityCallback(this, 0));

        // An offscreen limit of 1 keeps one neighbouring page on each side alive, so a swipe does
        // not rebuild the adjacent tab.
        AnalysisPagerAdapter adapter = new AnalysisPagerAdapter(getSupportFragmentManager(), getLifecycle());
        ((ViewPager2) binding.viewPager).setOffscreenPageLimit(1);
        ((ViewPager2) binding.viewPager).setAdapter(adapter);
        // Stored in DrawState so setNavigationEnabled and other screens can reach the main pager.
        DrawState.pagerMain = (ViewPager2) binding.viewPager;

        // Double an int field of the pager's inner RecyclerView via reflection
        try {
            // The touch slop, doubled so a nested pager takes a swipe first. Any lookup, access or
            // cast failure is swallowed and leaves the value unchanged. The value is doubled only
            // when it is non-null, for example 2 becomes 4. Each new pager starts from its own
            // value, so recreation does not compound the doubling.
            Field recyclerField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerField.get((ViewPager2) binding.viewPager);

            Field sizeField = RecyclerView.class.getDeclaredField("mTouchSlop");
            sizeField.setAccessible(true);
            Object size = sizeField.get(recyclerView);

            if (size != null) {
                sizeField.set(recyclerView, ((Integer) size).intValue() * 2);
            }
        } catch (Exception e) {
        }

        TabLayout tabLayout = (TabLayout) binding.mainTabs;
        // Scrollable mode lets all five tabs keep their natural width instead of being squeezed
        // into the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Setting up the Mediator
        new TabMediator(
                tabLayout,
                (ViewPager2) binding.viewPager,
                new MainActivityCallback(this, 1)
        ).attach();

        // Listen for tab selection
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, adManager));

        BallScaleHelper.getInstance();
        // "LATEST" matches the first page, so the refresh action works before any tab change
        // updates the tag.
        DrawState.currentTag = "LATEST"; // Set current page
        // Initialize action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Each call sets one flag under a mask of that same flag, so the calls add to each
            // other and leave the other display options untouched.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO);
            actionBar.setLogo(AppCompatResources.getDrawable(actionBar.getThemedContext(), R.drawable.actionbar_icon));
        }

        // Subscribe to topic
        FirebaseMessaging fcm = FirebaseMessaging.getInstance();
        String fcmTopic = getString(R.string.fcm_topic);
        TaskCallback subscribeCallback = new TaskCallback(14, fcmTopic);
        // The topic subscription is chained onto the messaging instance's task, and TaskCallback
        // mode 14 carries the topic name.
        fcm.h.onSuccessTask(subscribeCallback);

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        MainActivityCallback resultCallback = new MainActivityCallback(this, 2);
        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why this happens in onCreate and not in the menu handler.
        resultLauncher = registerForActivityResult(contract, resultCallback);
        // When ads cannot be shown, all tabs and pagers start disabled until something enables
        // them again.
        if (!consentManager.canShowAds()) {
            setNavigationEnabled((ViewPager2) binding.viewPager, tabLayout, false);
        }

        // Observe the drawLiveData
        DrawState.getInstance().drawLiveData.observe(this, new PairCallback(this, 8, tabLayout));

        setTitle(getString(R.string.app_name));
    }

    @Override
    public final void onDestroy() {
        // Unregistering a callback that failed to register throws IllegalArgumentException, and
        // the catch below absorbs that case.
        super.onDestroy();
        // The network callback registered in onCreate goes with this activity.
        try {
            ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Stored globally so setAdvancedVisible can change the item after the menu is built.
        DrawState.optionsMenu = menu;
        MenuItem advanced = menu.findItem(R.id.action_advanced);
        // Applies the state that setAdvancedVisible may have recorded before the menu existed.
        advanced.setVisible(advancedVisible);

        MenuItem privacySetting = menu.findItem(R.id.privacy_setting);
        // The privacy item appears only when GDPR applies. It is pinned to the action bar when ads
        // cannot be shown, so it stays reachable while navigation is disabled, and sits in the
        // overflow otherwise.
        if (consentManager.isGdprApplied()) {
            privacySetting.setVisible(true);
            if (consentManager.canShowAds()) {
                privacySetting.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            } else {
                privacySetting.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else {
            // Hide the privacy setting when it is not required
            privacySetting.setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Advanced features dialog
        if (id == R.id.action_advanced) {
            // The prompt formats the bonus first and the hours second. With nothing stored it
            // reads "200" and "2".
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().
                    inflate(R.layout.activity_advanced, null);
            TextView rewardedDesc = (TextView) (dialogView).findViewById(R.id.tvRewardedDesc);
            String hours = Long.toString(prefs.getLong("advTimeoutHr", 2L));
            String bonus = prefs.getString("AdvBonus", "200");
            rewardedDesc.setText(String.format(getString(R.string.hist_adv_prompt), bonus, hours));
            builder.setView(dialogView);
            builder.setTitle(getString(R.string.hist_adv_title))
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(getString(R.string.hist_adv_positive), new DialogClickListener2(1, this))
                    .setNegativeButton(getString(R.string.hist_adv_negative), new DialogClickListener(8))
                    .show();
        } else if (id == R.id.action_settings) {
            // Launched through resultLauncher instead of startActivity, so the settings result
            // reaches MainActivityCallback mode 2.
            Intent intent = new Intent(this, SettingsActivity.class);
            resultLauncher.launch(intent);
        } else if (id == R.id.action_rating) {
            try {
                // Opens the store page by market URI. Without an app that handles it, the user
                // gets a message instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.getMessage();
                String errMsg = getString(R.string.msg_playStoreNotInstalled);
                showMessage(errMsg);
            }
        } else if (id == R.id.action_privacy){
            Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://apps.developer.example/android/privacy/privacypolicy.php?app=" + getString(R.string.app_name)));
            startActivity(privacyIntent);
        } else if (id == R.id.privacy_setting) {
            // Entry point to change privacy options
            if (PrivacyOptionsHelper.instance == null) {
                PrivacyOptionsHelper.instance = new PrivacyOptionsHelper(this);
            }
            PrivacyOptionsHelper.instance.showPrivacyOptionsForm(this);
        } else if (id == R.id.action_refresh) {
            // Reload the fragment of the current page
            String currentTag = DrawState.currentTag;
            // Pager fragments are tagged "f" plus their item id, which by default equals the
            // position, so "HISTORY" at index 1 gives "f1". A tag missing from the titles gives
            // "f-1", finds nothing, and does nothing.
            String currentFragment = "f" + Arrays.asList(DrawState.tabTitles).indexOf(DrawState.currentTag);
            Fragment refFragment = getSupportFragmentManager().findFragmentByTag(currentFragment);
            if (refFragment != null) {
                // Each cast assumes the fragment at that tag's position is the matching class, so
                // the tab order in DrawState.tabTitles must match the adapter's pages.
                switch (currentTag) {
                    case "HISTORY":
                        ((HistoryFragment) refFragment).loadHistory();
                        break;
                    case "LATEST":
                        ((LatestFragment) refFragment).refreshData();
                        break;
                    case "ANALYSIS":
                        ((AnalysisTabFragment) refFragment).restoreSelectedTab();
                        break;
                    case "CHART":
                        ((ChartTabFragment) refFragment).refreshCurrentChart();
                        break;
                    case "DRAW":
                        ((DrawFragment) refFragment).refreshDraw();
                        break;
                }
            }
        }
        // Returns true for every item, including ids not handled above, so none of them fall
        // through to the default handling.
        return true;
    }

    public final void showMessage(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Find the parent to attach the message bar to
            View view = contentView;
            ViewGroup parentGroup = null;
            // Climbs from the content view through its parents. A CoordinatorLayout or the android
            // content FrameLayout stops the search at once. Any other FrameLayout is remembered as
            // a fallback while climbing continues.
            do {
                if (view instanceof CoordinatorLayout) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        parentGroup = (ViewGroup) view;
                        break;
                    }
                    parentGroup = (ViewGroup) view;
                }
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof View) {
                        view = (View) parent;
                    } else {
                        view = null;
                    }
                }
            } while (view != null);
            // Reached only when no CoordinatorLayout or FrameLayout exists anywhere in the chain.
            if (parentGroup == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            Context context = parentGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            TypedArray styles = context.obtainStyledAttributes(MessageBar.THEME_ATTRS);
            // When both theme attributes resolve, the Material include layout is used; otherwise
            // the design layout is used.
            int buttonStyle = styles.getResourceId(0, -1);
            int textStyle = styles.getResourceId(1, -1);
            styles.recycle();
            SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(buttonStyle != -1 && textStyle != -1
                    ? R.layout.mtrl_layout_snackbar_include
                    : R.layout.design_layout_snackbar_include, parentGroup, false);
            MessageBar messageBar = new MessageBar(context, parentGroup, content, content);
            ((SnackbarContentLayout) messageBar.view.getChildAt(0)).getMessageView().setText(text);
            // A duration of -1 is passed on below as the requested display time.
            messageBar.duration = -1;
            messageBar.view.setBackgroundColor(ContextHelper.getBackgroundColor(this));

            // Show the message bar through its manager
            MessageBarManager manager = MessageBarManager.getInstance();
            int duration = messageBar.duration;
            int timeout = -2;
            // -2 means indefinite and is kept as is. Example: -1 on API 29 and later goes through
            // getRecommendedTimeoutMillis with the icon and text flags, so accessibility settings
            // can lengthen it.
            if (duration != -2) {
                timeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? messageBar.accessibilityManager.getRecommendedTimeoutMillis(duration,
                        AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT) : duration;
            }
            MessageBarCallback callback = messageBar.managerCallback;
            synchronized (manager.lock) {
                // If this bar is already showing, only its duration is updated and its timeout
                // rescheduled.
                if (manager.isCurrent(callback)) {
                    MessageBarRecord current = manager.currentRecord;
                    current.duration = timeout;
                    manager.handler.removeCallbacksAndMessages(current);
                    manager.scheduleTimeout(manager.currentRecord);
                    return;
                }
                MessageBarRecord next = manager.nextRecord;
                // A bar already queued next has only its duration updated; otherwise it replaces
                // whatever was queued.
                if (next != null && callback != null && next.callback.get() == callback) {
                    manager.nextRecord.duration = timeout;
                } else {
                    manager.nextRecord = new MessageBarRecord(timeout, callback);
                }
                MessageBarRecord current = manager.currentRecord;
                // If a current bar exists and cancel with code 4 succeeds, the queued bar waits.
                // Otherwise the current slot is cleared and the queued bar is shown now.
                if (current != null && manager.cancel(current, 4)) {
                    return;
                }
                manager.currentRecord = null;
                manager.showNext();
                return;
            }
        } else {
            // Before Android R the message is a short toast on the application context.
            Toast.makeText(app,text,Toast.LENGTH_SHORT).show();
        }
    }

    public final void setAdvancedVisible(boolean visible) {
        AppPrefs.getInstance();
        AppPrefs.isAdvancedEnabled();
        // Hide advanced menu if advanced mode is enabled
        Menu optionsMenu = DrawState.optionsMenu;
        if (optionsMenu != null) {
            // Hiding always wins. Showing is honoured only while advanced mode is off, so
            // advancedVisible ends up true only in that case.
            if (visible == false) {
                optionsMenu.findItem(R.id.action_advanced).setVisible(false);
                advancedVisible = false;
            } else {
                AppPrefs.getInstance();
                if (!AppPrefs.isAdvancedEnabled()) {
                    DrawState.optionsMenu.findItem(R.id.action_advanced).setVisible(true);
                    advancedVisible = true;
                } else {
                    DrawState.optionsMenu.findItem(R.id.action_advanced).setVisible(false);
                    advancedVisible = false;
                }
            }
            // Rebuilding the menu runs onCreateOptionsMenu again, which reapplies advancedVisible.
            invalidateOptionsMenu();
        } else // If optionsMenu is not accessible, only store the requested state
            advancedVisible = visible;
    }

    public final void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
            ((ProgressBar) binding.progressBar).bringToFront();
        } else {
            ((ProgressBar) binding.progressBar).setVisibility(View.INVISIBLE);
        }
    }

    public final void setNavigationEnabled(ViewPager2 mPager, TabLayout tabLayout, boolean flag) {
        // Nested tab layouts and pagers registered in DrawState are toggled too, and null entries
        // are skipped. mPager can be the same object as pagerMain, and setting it twice does no
        // harm.
        setTabsEnabled(tabLayout, flag);
        // Toggle the nested tab layouts
        TabLayout tabsSecond = DrawState.tabsSecond;
        if (tabsSecond != null) {
            setTabsEnabled(tabsSecond, flag);
        }
        TabLayout tabsMain = DrawState.tabsMain;
        if (tabsMain != null) {
            setTabsEnabled(tabsMain, flag);
        }

        mPager.setUserInputEnabled(flag);
        ViewPager2 pagerThird = DrawState.pagerThird;
        if (pagerThird != null) {
            pagerThird.setUserInputEnabled(flag);
        }
        ViewPager2 pagerSecond = DrawState.pagerSecond;
        if (pagerSecond != null) {
            pagerSecond.setUserInputEnabled(flag);
        }
        ViewPager2 pagerMain = DrawState.pagerMain;
        if (pagerMain != null) {
            pagerMain.setUserInputEnabled(flag);
        }
        // The menu is rebuilt so the privacy item's placement follows the current ad state.
        invalidateOptionsMenu();
    }

    public final void saveDisclaimers(String disclaimers) {
        // All three keys are read before the editor opens, so a missing key or bad JSON throws, is
        // caught, and writes nothing.
        try {
            JSONObject jObject = new JSONObject(disclaimers);
            String rewardedPrompt = jObject.getString("history_rewarded_prompt");
            String latestDisclaimer = jObject.getString("mainscreen_disclaimer");
            String randomDisclaimer = jObject.getString("randomscreen_disclaimer");
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(getString(R.string.disclaimerPref), latestDisclaimer);
            prefsEditor.putString(getString(R.string.randomDisclaimerPref), randomDisclaimer);
            prefsEditor.putString(getString(R.string.historyRewardedPromptPref), rewardedPrompt);
            prefsEditor.apply();
        } catch (Throwable tx) {
            tx.getMessage();
        }
    }

    // Parses the remote ad configuration and stores it in the preferences
    public final void saveRemoteConfig(String jsonStr) {
        // Every field, including adv_bonus whose value is not stored, must be present before
        // anything is written. Any missing field or a non-numeric adv_timeout_hr aborts with no
        // preference changes.
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            JSONObject interstitialAds = jObject.getJSONObject("interstitialAds");
            String initCount = interstitialAds.getString("initCount");
            String adType = interstitialAds.getString("interstitial_ads");
            interstitialAds.toString();

            JSONObject nativeAds = jObject.getJSONObject("nativeAds");
            boolean isLatestAdsEnabled = nativeAds.getBoolean("latest");      // JSONObject boolean getter
            boolean isDrawAdsEnabled = nativeAds.getBoolean("draw");

            JSONObject openAds = jObject.getJSONObject("openAds");
            boolean openAdsEnabled = openAds.getBoolean("OpenAdsEnable");

            JSONObject advanced = jObject.getJSONObject("advanced_features");
            String advTimeoutHr = advanced.getString("adv_timeout_hr");
            advanced.getString("adv_bonus");
            boolean advHistory = advanced.getBoolean("adv_history");

            JSONObject admobBannerId = jObject.getJSONObject("admob_banner_id");
            String latestId = admobBannerId.getString("latest_id");
            String historyId = admobBannerId.getString("history_id");
            String analysisId = admobBannerId.getString("analysis_id");
            String chartsId = admobBannerId.getString("charts_id");
            String randomId = admobBannerId.getString("random_id");
            String rewardedId = admobBannerId.getString("rewarded_id");

            JSONObject admobNativeId = jObject.getJSONObject("admob_native_id");
            String nativeLatestId = admobNativeId.getString("native_latest_id");
            String nativeRandomId = admobNativeId.getString("native_random_id");

            JSONObject admobInterstitialId = jObject.getJSONObject("admob_interstitial_id");
            String interstitialId = admobInterstitialId.getString("interstitial_id");

            JSONObject admobOpenAdId = jObject.getJSONObject("admob_open_id");
            String openId = admobOpenAdId.getString("open_id");

            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("initCount", initCount);
            prefsEditor.putString("interstitial_ads", adType);
            prefsEditor.putBoolean("latest", isLatestAdsEnabled);
            prefsEditor.putBoolean("draw", isDrawAdsEnabled);
            prefsEditor.putBoolean("openAds", openAdsEnabled);
            // The timeout arrives as a string and is stored as a long. Example: "2" is stored as
            // 2L and shown as "2" hours in the advanced dialog.
            prefsEditor.putLong("advTimeoutHr", Long.parseLong(advTimeoutHr));
            prefsEditor.putBoolean("advHistory", advHistory);
            prefsEditor.putString(getString(R.string.latest_id), latestId);
            prefsEditor.putString(getString(R.string.history_id), historyId);
            prefsEditor.putString(getString(R.string.analysis_id), analysisId);
            prefsEditor.putString(getString(R.string.charts_id), chartsId);
            prefsEditor.putString(getString(R.string.random_id), randomId);
            prefsEditor.putString(getString(R.string.rewarded_id), rewardedId);
            prefsEditor.putString(getString(R.string.nativeLatest_id), nativeLatestId);
            prefsEditor.putString(getString(R.string.nativeRandom_id), nativeRandomId);
            prefsEditor.putString(getString(R.string.interstitial_id), interstitialId);
            prefsEditor.putString(getString(R.string.open_id), openId);
            prefsEditor.apply();
            prefsEditor.commit();

            // Runs after the preferences are written. A non-numeric value here leaves the new
            // preferences stored but the live manager unchanged.
            adManager.adType = Integer.parseInt(adType);
            adManager.adIndex = Integer.parseInt(initCount);
        } catch (Throwable tx) {
            tx.getMessage();
        }
    }
}
