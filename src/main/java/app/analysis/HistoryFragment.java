package app.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import ads.AdBannerView;
import databinding.HistoryBinding;
import display.BallScaleHelper;
import display.FontStyles;
import consent.ConsentManager;
import tasks.DataLoadTask;
import handlers.UiHandler;
import listeners.ItemSelectedListener;
import androidx.viewbinding.ViewBindings;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

/**
 * A fragment showing the history of the draw records (100, or 200 with the advanced option)
 */

public class HistoryFragment extends Fragment {
    public final String logTag = HistoryFragment.class.getName();

    /**
     * Static, so the choice outlives this fragment and is shared by every instance. Only z and
     * updateAdState change it.
     */
    public static boolean useLargeLimit = false;  //remember whether to download 200 records
    public HistoryBinding binding;

    public MyApp myApp;
    public SharedPreferences prefs;
    public AppPrefs adManager;
    public FragmentActivity hostActivity;
    public MainActivity mainActivity;

    /**
     * At most one download runs at a time: loadHistory returns early while this thread is alive.
     */
    public Thread fetchThread;
    public boolean inDrawOrder = false;    //remember the spinner selection for re-create data load
    public static int lastDrawOrder = -1;  //remember the spinner selection for draw order
    public final UiHandler uiHandler = new UiHandler(this, Looper.getMainLooper(), 8);

    public AdBannerView adView;
    public boolean advEnabled = false;
    public long adTimeoutHours;
    public boolean sortedAscending = true;
    public boolean showWeekday = false;

    public int fontSizePx, ballFontSize, ballScale;
    public String noDataMessage;  //message shown when no data is found

    //-----------------------------------------------------------------------------

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params, and the view is not
        // added to it here.
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Bind the child views, reporting the first one that is missing
        int id = R.id.ad_view_container;
        FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.ad_view_container);
        if (adViewContainer != null) {
            id = R.id.lvHistoryList;
            ListView historyList = (ListView) ViewBindings.findChildViewById(view, R.id.lvHistoryList);
            if (historyList != null) {
                id = R.id.refreshLayout;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.refreshLayout);
                if (refreshLayout != null) {
                    id = R.id.spinnerDrawOrder;
                    Spinner spinnerDrawOrder = (Spinner) ViewBindings.findChildViewById(view, R.id.spinnerDrawOrder);
                    if (spinnerDrawOrder != null) {
                        id = R.id.tableHeader;
                        LinearLayout tableHeader = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tableHeader);
                        if (tableHeader != null) {
                            id = R.id.tvHistoryTitle;
                            TextView historyTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvHistoryTitle);
                            if (historyTitle != null) {
                                // The binding keeps the root and all six children. Its root is
                                // returned as the root view.
                                binding = new HistoryBinding((RelativeLayout) view, adViewContainer, historyList, refreshLayout,
                                        spinnerDrawOrder, tableHeader, historyTitle);
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id then names that view, for example
        // R.id.tableHeader if the first four were found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (fetchThread != null) {
            // The thread is also a Runnable, so any post of it still queued on uiHandler is
            // dropped before it is interrupted.
            uiHandler.removeCallbacks(fetchThread);
            if (fetchThread.isAlive()) {
                fetchThread.interrupt();
                fetchThread = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (adView != null) adView.removeAllViews();
        if (binding != null) {
            binding.adViewContainer.removeAllViews();
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        hostActivity = null;
        super.onDetach();
    }

    @Override
    public final void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    //-----------------------------------------------------------------------------

    @Override
    public final void onResume() {
        super.onResume();

        //GDPR check: Check if you can request ads.
        if (!ConsentManager.getInstance(myApp).canRequestAds()) {
            myApp.showGdprDialog(hostActivity);
        } else {
            updateAdState();

            // Only reload if changes have been saved in the prefs, then reset the flag
            if (adManager.isLvExpired(1)) {
                // Clearing before the reload means the same saved change never triggers a second
                // load.
                adManager.saveLvTime(1);
                loadHistory();
            }
        }

        // Recorded on every call, whichever consent branch ran above.
        DrawState.getInstance().setPagerInputEnabled(ConsentManager.getInstance(myApp).canRequestAds());
        if (adView != null) adView.resume();
    }

    //-----------------------------------------------------------------------------

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        if (binding != null) {
            binding.swipeRefreshLayout.setOnRefreshListener(new ChartObserver(this));

            // Create an ArrayAdapter using the string array and a default spinner layout
            String[] order = new String[2];
            // Index 0 is sequence order and index 1 is draw order. inDrawOrder maps to index 1
            // below.
            order[0] = getString(R.string.lblSequenceOrder);
            order[1] = getString(R.string.lblDrawOrder);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, R.layout.spinner_item, order);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.spinner_item);
            // Apply the adapter to the spinner
            binding.spinnerDrawOrder.setAdapter(adapter);

            if (inDrawOrder) {
                // lastDrawOrder is set only on the draw-order path. Sequence order leaves its
                // previous value.
                lastDrawOrder = 1;
                binding.spinnerDrawOrder.setSelection(1);
            } else {
                binding.spinnerDrawOrder.setSelection(0, false);
            }
            // Spinner's selected item listener
            binding.spinnerDrawOrder.setOnItemSelectedListener(new ItemSelectedListener(3, this));
        }

        if (hostActivity != null && (hostActivity instanceof MainActivity)) mainActivity = (MainActivity) hostActivity;

        // current app font type size
        int fontType = AppPrefs.getInstance().getFontType();
        // Get the font size for "results" TextView which has the font_small attribute
        TypedArray typedArray = myApp.obtainStyledAttributes(FontStyles.themeStyle(fontType), new int[] { R.attr.font_small });
        // 33 px is used when the chosen style lacks font_small.
        fontSizePx = typedArray.getDimensionPixelSize(0, 33);  // 0 being the index in {} above.
        typedArray.recycle();        // avoid memory leak

        // Data load error message
        noDataMessage = getString(R.string.msg_no_data_found);

        // ball layout
        ballFontSize = (int) getResources().getDimension(R.dimen.BallFontSize);
        int factorI = getResources().getInteger(R.integer.BallScaleFactor_History);
        BallScaleHelper helper = BallScaleHelper.getInstance();
        ballScale = BallScaleHelper.toPixels(helper.scale(factorI));

        // Create an AdView and put it into the ad container
        if (adView != null) adView.destroy();
        // A fresh banner is created on every call. Any previous one is destroyed just above to
        // free it.
        adView = new AdBannerView(hostActivity);
        // A stored history_id preference overrides the default ad unit id resource.
        String adId = prefs.getString(getString(R.string.history_id), getString(R.string.AdMob_latest_ID));
        adView.setAdUnitId(adId);

        // Put it into the ad container - after the screen is done layout!
        if (binding != null) binding.adViewContainer.post(new LoadBanner(21, this));

        // Fetch the records and populate the list
        loadHistory();

        // If the in-app purchase status changes, add or remove the ad as appropriate.
        final AdStateHolder holder = AdStateHolder.getInstance();
        holder.resultLiveData.observe(getViewLifecycleOwner(), new ChartObserver( this ));
    }

    //-----------------------------------------------------------------------------

    public final void loadHistory() {
        // Ignored while a download is still running, so repeated refreshes or preference changes
        // start at most one thread.
        if (fetchThread != null && fetchThread.isAlive()) return;

        // Without connectivity, no thread is started, and only the dialog is shown.
        boolean isConnected = DrawState.networkAvailable;
        if (isConnected) {
            // data load is in progress
            int requestSize;
            String fullURL;
            if (useLargeLimit) {
                // 200 records only while the advanced option is active and not timed out,
                // otherwise 100. The count and the order together pick the file.
                requestSize = 200;
            } else {
                requestSize = 100;
            }

            if (inDrawOrder) {
                fullURL = "https://apps.lotto-results.example/android/uk49s/xml/history" + requestSize + "_draworder.xml";
            } else {
                fullURL = "https://apps.lotto-results.example/android/uk49s/xml/history" + requestSize + ".xml";
            }

            if (mainActivity != null) mainActivity.setProgressVisible(true);
            // Just flag as has data-refreshed
            adManager.saveLvTime(1);

            // Run the download task in a background thread.
            DataLoadTask task = new DataLoadTask(this, 22, fullURL);
            // The reference is kept so loadHistory can skip while it runs and B can cancel it.
            fetchThread = new Thread(task);
            fetchThread.start();

        } else {
            // No internet connectivity
            try {
                // alert dialog - No Internet
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle(R.string.error_title);
                builder.setMessage(getString(R.string.err_no_internet));
                builder.setIcon(R.drawable.ic_error_icon);
                // Not cancelable, so only the OK button closes it.
                builder.setCancelable(false);
                // Add the button
                builder.setNegativeButton(android.R.string.ok, new DialogClickListener(5));
                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (final Exception e) {
                e.getMessage();
            }
        }
    }

    //-----------------------------------------------------------------------------

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Set here and cleared in onDetach. The dialog and adapter code relies on it being non-null in
        // between.
        hostActivity =  getActivity();
    }

    //-----------------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = MyApp.instance;
        prefs = myApp.prefs;

        // AdMob
        adManager = AppPrefs.getInstance();
        // Cleared at creation, so a change flagged earlier does not make G reload on top of the
        // load K starts.
        adManager.saveLvTime(1);
        inDrawOrder = prefs.getBoolean("InDrawOrder", false);
        SharedPreferences settingsPref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(myApp);
        sortedAscending = settingsPref.getBoolean("SORTED_BY_ASCENDING", true);
        showWeekday = settingsPref.getBoolean("SHOW_WEEKDAY", false);

        advEnabled = prefs.getBoolean("advHistory", false);
        // Defaults to 2 hours when never stored.
        adTimeoutHours = prefs.getLong("advTimeoutHr", 2L);
        // This only ever switches the large limit on. An expired purchase leaves the static value
        // as it was.
        if (AppPrefs.getInstance().isAdvancedEnabled()) {
            // The purchase has expired?
            boolean timeout = AppPrefs.getInstance().isAdvancedExpired(adTimeoutHours);
            if (!timeout) {
                useLargeLimit = true;    //download 200 records
            }
        }
    }

    //-----------------------------------------------------------------------------

    // Resets the ads state and the download limit
    public final void updateAdState() {
        // Re-read on each call so a changed advHistory preference takes effect on resume.
        advEnabled = prefs.getBoolean("advHistory", false);
        boolean advancedOn = AppPrefs.getInstance().isAdvancedEnabled();
        // The purchase has expired?
        boolean timeout = AppPrefs.getInstance().isAdvancedExpired(adTimeoutHours);

        // Nothing changes unless both the advHistory preference and the advanced state are on.
        if (advEnabled && advancedOn) {

            // Switching to 200 records reloads at once. Timeout is false here, so the next block
            // keeps the large limit.
            if (!useLargeLimit && !timeout) {
                useLargeLimit = true;    //download 200 records
                loadHistory();
            }

            if (useLargeLimit) {
                if (timeout) {
                    useLargeLimit = false;   //download 100 records
                    // When the purchase has expired, the listeners are told first, and then 100
                    // records are reloaded before the advanced state is turned off.
                    AdStateHolder.getInstance().closeLiveData.setValue(true);
                    loadHistory();
                    AppPrefs.getInstance().setAdvancedEnabled(false);
                }
            } else {
                // Reached only when timeout is true, because otherwise the first block has just
                // set the large limit.
                AppPrefs.getInstance().setAdvancedEnabled(false);
            }
        }

    }
}
