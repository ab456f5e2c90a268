/*
 * Shows a statistics table and four summary text views under a banner ad, with pull-to-refresh.
 * onCreateView checks all six required children before building the binding. onViewCreated caches
 * colours, margin, font and ball sizes and the ball resolver in public fields, creates the banner
 * and calls loadData. loadData runs at most one background DataLoadTask thread, or shows a
 * no-internet dialog when DrawState.networkAvailable is false. The other lifecycle methods pause,
 * resume and destroy the banner and interrupt a running load.
 */
package app.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import ads.AdBannerView;
import callbacks.RefreshCallback;
import handlers.UiHandler;
import layouts.HotCoolBinding;
import tasks.DataLoadTask;
import display.BallImages;
import display.BallScaleHelper;
import network.NetworkStatus;
import androidx.viewbinding.ViewBindings;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

public class HotCoolFragment extends Fragment{

	public FragmentActivity activity;
	/**
	 * Bound to the main looper, so its messages run on the UI thread; onDestroy removes callbacks
	 * for loadThread from it.
	 */
	public final UiHandler handler = new UiHandler(this, Looper.getMainLooper(), 6);
	public Thread loadThread;
	/**
	 * Static, so every instance shares one value; it is reset from resources on each view
	 * creation.
	 */
	public static String noDataMessage;
	public int redTextColor, blueTextColor, curBallColor;
	public int analysisMargin;
	public BallImages ballResolver;
	/**
	 * Drawables keyed by the number text, only ever added to, so each distinct value is built at
	 * most once per instance.
	 */
	public final HashMap<String, BitmapDrawable> bitmapCache = new HashMap<>();
	public int ballSize, ballFontSize;
	public MyApp app;

	public ViewGroup container;
	public LayoutInflater inflater;
	public HotCoolBinding binding;
	public AdBannerView adView;

	public MainActivity mainActivity;

	/**
	 * Returns at once while a previous load is still alive, so repeated refreshes don't stack
	 * threads. When the shared flag is set, it shows progress on a MainActivity host and starts
	 * the task; otherwise it shows a non-cancelable error dialog.
	 */
	public final void loadData() {

		if (loadThread != null && loadThread.isAlive())
			return;

		// Check if there is Internet
		if (DrawState.networkAvailable) {
			// Show progress
			if (mainActivity != null)
				mainActivity.setProgressVisible(true);

			// Load data in the background
			loadThread = new Thread(new DataLoadTask(this, 20, "https://data.example/android/uk49s/xml/hotcool_100.xml"));
			loadThread.start();
		} else {
			// No internet, so show error
			try {
				// Failures while building or showing the dialog, such as having no activity, are
				// caught and the method returns.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.error_title);
				builder.setMessage(getString(R.string.err_no_internet));
				builder.setIcon(R.drawable.ic_error_icon);
				builder.setCancelable(false);
				builder.setNegativeButton(android.R.string.ok, new DialogClickListener(2));
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater infl, ViewGroup container, Bundle savedInstanceState) {
		View view = infl.inflate(R.layout.fragment_analysis_hotcool, container, false);
		int id = R.id.ad_view_container;
		// id is updated before each lookup, so the exception below names the first view that is
		// missing.
		FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.ad_view_container);
		if (adViewContainer != null) {
			id = R.id.refreshLayout;
			SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.refreshLayout);
			if (refreshLayout != null) {
				id = R.id.statTable;
				TableLayout statTable = (TableLayout) ViewBindings.findChildViewById(view, R.id.statTable);
				if (statTable != null) {
					id = R.id.tvAvgOpen;
					TextView avgOpen = (TextView) ViewBindings.findChildViewById(view, R.id.tvAvgOpen);
					if (avgOpen != null) {
						id = R.id.tvAvgUnopen;
						TextView avgUnopen = (TextView) ViewBindings.findChildViewById(view, R.id.tvAvgUnopen);
						if (avgUnopen != null) {
							id = R.id.tvStatOpen;
							TextView statOpen = (TextView) ViewBindings.findChildViewById(view, R.id.tvStatOpen);
							if (statOpen != null) {
								id = R.id.tvStatUnOpenSince;
								TextView statUnOpenSince = (TextView) ViewBindings.findChildViewById(view, R.id.tvStatUnOpenSince);
								if (statUnOpenSince != null) {
									binding = new HotCoolBinding((RelativeLayout) view, adViewContainer, refreshLayout,
											statTable, avgOpen, avgUnopen, statOpen, statUnOpenSince);

									this.container = container;
									this.inflater = infl;

									return (RelativeLayout) binding.root;
								}
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy() {
		if (adView!=null) {
			adView.destroy();
			adView = null;
		}
		// Pending callbacks go first, then a still-running load is interrupted and the reference
		// dropped.
		if (loadThread!=null){
			handler.removeCallbacks(loadThread);
			if (loadThread.isAlive()) {
				loadThread.interrupt();
				loadThread = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		// Emptying the ad container detaches the banner; clearing binding makes later binding
		// checks skip view work.
		if (binding !=null)
		{
            ((FrameLayout)binding.adViewContainer).removeAllViews();
			binding = null;
		}
		if (adView!=null) {
			adView.removeAllViews();
		}
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		activity = null;
		super.onDetach();
	}

	@Override
	public final void onPause() {
		if (adView!=null) {
            adView.pause();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Offline, the app-level dialog is shown and pager swiping is disabled until the network
		// is available again.
		if (!NetworkStatus.from(app).isAvailable()) {
			app.showGdprDialog(activity);
		}

		if (DrawState.pagerMain != null)
			DrawState.pagerMain.setUserInputEnabled(NetworkStatus.from(app).isAvailable());

		// This resumes the banner that onPause pauses.
		if (adView!=null) {
			adView.resume();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Stretching all columns makes the statistics table share the full width.
		if (binding != null) {
			((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(new RefreshCallback(20,this));
			((TableLayout) binding.statTable).setStretchAllColumns(true);
		}

		// mainActivity stays null for other hosts, and loadData then shows no progress.
		if (activity!=null) {
			if (activity instanceof MainActivity){
				mainActivity = (MainActivity) activity;
			}
		}

		redTextColor = getResources().getColor(R.color.redTextColor);
		blueTextColor = getResources().getColor(R.color.blueTextColor);
		ballFontSize = (int) getResources().getDimension(R.dimen.BallFontSize);

		analysisMargin = (int) getResources().getDimension(R.dimen.AnalysisMargin);
		//目前球顏色
		curBallColor = getResources().getColor(R.color.curBallColor);
		// No-data message
		noDataMessage = getString(R.string.msg_no_data_found);

		//球
		int sc = getResources().getInteger(R.integer.BallScaleFactor_HotCool);
		// The HotCool scale factor is scaled by the helper and converted to pixels for the ball
		// side.
		ballSize = BallScaleHelper.toPixels(BallScaleHelper.getInstance().scale(sc));

		ballResolver = BallImages.getInstance();

		// BannerView
		if (adView!=null) {
			adView.destroy();
		}
		// The banner is built even without a binding, but it is only posted for loading into the
		// container when a binding exists.
		adView = new AdBannerView(activity);

		// The preference value wins; the default unit string is used only when no preference is
		// stored.
		String AD_UNIT_ID = app.prefs.getString(getString(R.string.analysis_id), getString(R.string.AdMob_latest_ID));
		adView.setAdUnitId(AD_UNIT_ID);

		if (binding != null) {
			((FrameLayout)binding.adViewContainer).post(new LoadBanner(18, this));
		}

		// Runs on every view creation; loadData's alive check prevents a duplicate load.
		loadData();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Cleared again in onDetach, so it is null whenever the fragment is detached.
		activity = getActivity() ;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApp.instance;

	}
}
