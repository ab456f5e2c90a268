/*
 * Shows one statistics chart image, chosen by a tab argument and the saved language, in a zoomable
 * TouchImageView with a banner ad above and pull-to-refresh around it. newInstance stores the tab,
 * onCreate reads it back, onCreateView builds the binding from three required child views, and
 * onViewCreated measures the screen width, wires the refresh and touch listeners, creates the
 * banner and ends by calling loadChart. loadChart either starts a Glide request or, when DrawState
 * reports no network, shows an error dialog. onDestroyView clears the images and ad views, while
 * onDestroy destroys the banner itself.
 */
package app.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ortiz.touchview.TouchImageView;

import java.util.Arrays;

import callbacks.RefreshCallback;
import network.NetworkStatus;
import layout.CombinationBinding;
import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;
import touch.ChartTouchListener;
import tasks.DataLoadTask;
import ads.AdBannerView;

/* Display the statistical chart in an ImageView */
public class ChartFragment extends Fragment {
    /**
     * Part of the chart file name; loadChart falls back to "10" when no argument was given.
     */
    public String tab;         // tab selection
    public RelativeLayout rootLayout;
    /**
     * Usable width in pixels; it is passed to Glide as both width and height, so the chart is
     * sized inside a square box.
     */
    public int screenWidth;
    /**
     * Set once a load request has been issued.
     */
    public boolean loaded = false;
    public MainActivity mainActivity;

    public CombinationBinding binding;
    /**
     * Read from the image view only in onViewCreated; onPause compares it with 1.
     */
    public float zoom;
    public ViewPager2 viewPager;
    public AdBannerView adBanner;

    public FragmentActivity hostActivity;            // parent activity

    public MyApp app;
    public SharedPreferences prefs;
    public NetworkStatus networkStatus;

    /**
     * The tab goes into the argument bundle rather than a field, so it is restored when the system
     * recreates the fragment.
     */
    public static ChartFragment newInstance(String tab) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = MyApp.instance;
        prefs = app.prefs;

        // get the tab from the fragment arguments
        if (getArguments() != null) tab = getArguments().getString("tab");

        networkStatus = NetworkStatus.from(app);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);

        RelativeLayout layout = (RelativeLayout)view;

        // id always holds the view being looked up, so the exception below names the first
        // required view that is absent.
        int id = R.id.ad_view_container;
        FrameLayout adViewContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.ad_view_container);
        if (adViewContainer != null) {
            id = R.id.imgStatChart;
            TouchImageView statChart = (TouchImageView)ViewBindings.findChildViewById(view, R.id.imgStatChart);
            if (statChart != null) {
                id = R.id.refreshLayout;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, R.id.refreshLayout);
                if (refreshLayout != null) {
                    binding = new CombinationBinding(layout, layout, adViewContainer, statChart, refreshLayout, 9);
                    rootLayout = (RelativeLayout)binding.root;

                    return rootLayout;
                }
            }
        }
        // Reached only when one of the three lookups returned null, for example a layout without
        // refreshLayout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed only here; onDestroyView just detaches its child views, because
        // the fragment can outlive its view.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        if (rootLayout != null) rootLayout = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (adBanner != null) adBanner.removeAllViews();
        // The image drawable, resource and background are dropped before the binding is released,
        // so the detached view keeps no reference to the chart image.
        if (binding != null) {
            ((FrameLayout)binding.adViewContainer).removeAllViews();

            ((TouchImageView)binding.statChart).setImageDrawable(null);
            ((TouchImageView)binding.statChart).setImageResource(0);
            ((TouchImageView)binding.statChart).setBackground(null);

            binding = null;
        }
        if (rootLayout != null) rootLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        hostActivity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (adBanner != null) adBanner.pause();

        // reset the zoom and let the main pager swipe again
        float current_zoom = zoom;
        if (current_zoom != 1) {
            float defaultZoom = 1;
            ((TouchImageView)binding.statChart).setZoom(defaultZoom);
            DrawState.pagerMain.setUserInputEnabled(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adBanner != null) {
            adBanner.resume();
        }

        // Availability is queried again on the next line, so the pager's input state follows the
        // network state at resume time.
        if (!networkStatus.isAvailable()) {
            app.showGdprDialog((FragmentActivity) hostActivity);
        }

        DrawState.getInstance().setPagerInputEnabled(NetworkStatus.from(app).isAvailable());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // On API 30 and above the left and right system-bar insets are subtracted from the window
        // bounds; older devices use the display width as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = ((WindowManager)app.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }

        // Set only when the host is a MainActivity; otherwise loadChart skips the progress
        // indicator.
        if (hostActivity != null && hostActivity instanceof MainActivity) mainActivity = (MainActivity)hostActivity;

        if (binding != null) {
            ((SwipeRefreshLayout)binding.refreshLayout).setOnRefreshListener(new RefreshCallback(23, this));

            zoom = ((TouchImageView)binding.statChart).getCurrentZoom();

            ((TouchImageView)binding.statChart).setOnTouchListener(new ChartTouchListener(1, this));
        }

        // ads
        if (binding != null) {
            // onViewCreated can run again after onDestroyView, so any earlier banner is destroyed
            // before a new one replaces it.
            if (adBanner != null) adBanner.destroy();
            adBanner = new AdBannerView(hostActivity);
            String str_adUnitId = getString(R.string.charts_id);
            // The ad unit is read from preferences under the key in R.string.charts_id, with a
            // string resource as the default; the banner load is then posted to the container so
            // it runs after layout.
            String adUnitId = prefs.getString(str_adUnitId, getString(R.string.AdMob_latest_ID));
            adBanner.setAdUnitId(adUnitId);
            ((FrameLayout)binding.adViewContainer).post(new LoadBanner(20, this));
        }

        // Called last because it depends on screenWidth and mainActivity, both set above.
        loadChart();

    } // end of K

    /**
     * Builds the image name from tab and language: tab "20" with lang "fr" gives chart20_fr.png,
     * while a language outside the list, such as "ru", falls back to chart20_en.png.
     */
    public void loadChart() {
        if (DrawState.networkAvailable) {
            if (tab == null) tab = "10";
            String[] localesWithOwnHost = {"de", "en", "es", "fr", "it", "jp", "ko", "pt", "cn", "tw"};
            String lang = app.prefs.getString("lang", "en");
            String addr;
            if (Arrays.asList(localesWithOwnHost).contains(lang)) {
                addr = "https://apps.chartfeed.example/android/uk49s/xml/chart" + tab + "_" + lang + ".png";
            } else {
                addr = "https://apps.chartfeed.example/android/uk49s/xml/chart" + tab + "_en.png";
            }

            if (binding != null || !loaded) {
                if (mainActivity != null) mainActivity.setProgressVisible(true);

                // The address goes through DataLoadTask.resolve first; ConfigHolder receives the
                // request's result, and DiskCacheStrategy.ALL caches both the downloaded data and
                // the resized image.
                Glide.with(this)
                        .load(DataLoadTask.resolve(addr))
                        .listener(new ConfigHolder(this))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .override(this.screenWidth, this.screenWidth)
                        .into((TouchImageView)binding.statChart);

                loaded = true;
            }
        } else {
            // The dialog can only be closed with OK; any exception while building or showing it,
            // such as one caused by a null hostActivity, is caught and discarded.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle(R.string.error_title);
                builder.setMessage(getString(R.string.err_no_internet));
                builder.setIcon(R.drawable.ic_error_icon);
                builder.setCancelable(false);
                builder.setNegativeButton(android.R.string.ok, new DialogClickListener(4));
                builder.create().show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here and cleared in onDetach; the banner, the dialog and the MainActivity cast
        // all use it.
        hostActivity = getActivity();
    }

} // end of ChartFragment
