/*
 * Shows a table of number combinations under a banner ad, with pull-to-refresh. Each table row has
 * a bold label beside a grid of bordered ball pairs. onCreateView checks the layout's required
 * children and keeps the inflater and parent for later label inflation. onViewCreated reads sizes
 * and colours into fields, sets up the banner and calls loadData. loadData starts at most one
 * background DataLoadTask thread, or shows a no-internet dialog when DrawState.networkAvailable is
 * false. addRow builds one row from '#'-separated values and flags, and createBallCell draws each
 * number onto a ball bitmap that is cached by its text.
 */
package app.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import ads.AdBannerView;
import layout.CombinationBinding;
import callbacks.RefreshCallback;
import handlers.UiHandler;
import tasks.DataLoadTask;
import display.BallImages;
import display.BallScaleHelper;
import model.CombinationItem;
import network.NetworkStatus;
import androidx.viewbinding.ViewBindings;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

public class CombinationFragment extends Fragment {

	public FragmentActivity activity;
	/**
	 * Bound to the main looper, so its messages run on the UI thread; onDestroy removes pending
	 * callbacks for loadThread from it.
	 */
	public final UiHandler handler = new UiHandler(this, Looper.getMainLooper(), 5);
	/**
	 * Holds the most recent background load; loadData checks isAlive on it to refuse a second
	 * concurrent load.
	 */
	public Thread loadThread;
	public int rowMargin, midRowMargin;
	/**
	 * Static, so every instance shares one value; it is rewritten from the string resource each
	 * time a view is created.
	 */
	public static String noDataMessage;
	public int textColor, rowAltColor;
	public BallImages ballResolver;
	/**
	 * Ball drawables keyed by the number text painted on them; entries are only ever added, so
	 * each distinct value is decoded and painted at most once per fragment instance.
	 */
	public final HashMap<String, BitmapDrawable> bitmapCache = new HashMap<>();
	/**
	 * ballSize is in pixels; a negative ballFontSize makes createBallCell size the text from the
	 * bitmap instead.
	 */
	public int ballSize, ballFontSize;
	public MyApp app;

	public CombinationBinding binding;
	/**
	 * Kept from onCreateView so createLabel can inflate labels with this parent's layout params
	 * without attaching them to it.
	 */
	public ViewGroup container;
	public LayoutInflater inflater;
	public AdBannerView adView;
	public MainActivity mainActivity;

	public CombinationFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_analysis_combination, container, false);
		int id = R.id.ad_view_container;
		// Each lookup stores its ID in id first, so if a view is missing the exception below names
		// exactly that view; all four must exist before the binding is built.
		FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.ad_view_container);
		if (adViewContainer != null) {
			id = R.id.combinationTable;
			TableLayout combinationTable = (TableLayout) ViewBindings.findChildViewById(view, R.id.combinationTable);
			if (combinationTable != null) {
				id = R.id.lblCombinationTitle;
				TextView combinationTitle = (TextView) ViewBindings.findChildViewById(view, R.id.lblCombinationTitle);
				if (combinationTitle != null) {
					id = R.id.refreshLayout;
					SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.refreshLayout);
					if (refreshLayout != null) {
						binding = new CombinationBinding((RelativeLayout) view, adViewContainer, combinationTable,
								combinationTitle, refreshLayout, 8);
						this.container = container;
						this.inflater = inflater;
						return (RelativeLayout) binding.root;
					}
				}
			}
		}
		// Reached only when one of the four required children is absent.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		// Pending callbacks for the thread are dropped first, then a still-running load is
		// interrupted and the reference cleared.
		if (loadThread != null) {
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
		if (adView != null) {
			adView.removeAllViews();
		}
		// Emptying the ad container detaches the banner from the old view tree; clearing binding
		// makes later binding checks skip view work until the next onCreateView.
		if (binding != null) {
			((FrameLayout)binding.adViewContainer).removeAllViews();
			binding = null;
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
		if (adView != null) {
            adView.pause();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// When offline, the app-level dialog is shown on the host activity and pager swiping is
		// disabled; once back online, swiping is enabled again.
		if (!NetworkStatus.from(app).isAvailable()) {
			app.showGdprDialog(activity);
		}

		if (DrawState.pagerMain != null)
			DrawState.pagerMain.setUserInputEnabled(NetworkStatus.from(app).isAvailable());
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Pull-to-refresh is wired only when the binding exists, so a view whose binding was
		// cleared gets no listener.
		if (binding != null) {
			((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(new RefreshCallback(19, this));
		}

		// mainActivity stays null when the host is another activity, and loadData then skips the
		// progress indicator.
		if (activity != null) {
			if (activity instanceof MainActivity) {
				mainActivity = (MainActivity) activity;
			}
		}

		rowMargin = (int) getResources().getDimension(R.dimen.rowMargin);
		midRowMargin = (int) getResources().getDimension(R.dimen.midRowMargin);

		// No-data message
		noDataMessage = getString(R.string.msg_no_data_found);
		textColor = getResources().getColor(R.color.textColor);
		rowAltColor = getResources().getColor(R.color.rowAltColor);
		ballResolver = BallImages.getInstance();
		// The integer resource is scaled by the helper and then converted to pixels, giving the
		// square side used for every ball image.
		int sc = (int) getResources().getInteger(R.integer.BallScaleFactor_History);
		ballSize = BallScaleHelper.toPixels(BallScaleHelper.getInstance().scale(sc));
		ballFontSize = (int) getResources().getDimension(R.dimen.BallFontSize);

		// BannerView
		if (binding != null) {
			// A banner left over from an earlier view is destroyed before a new one replaces it.
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdBannerView(activity);
			// The unit ID comes from saved preferences and falls back to the default string
			// resource; loading is then posted to the container so it runs later on the UI thread,
			// not during view creation.
			String AD_UNIT_ID = app.prefs.getString(getString(R.string.analysis_id), getString(R.string.AdMob_latest_ID));
			adView.setAdUnitId(AD_UNIT_ID);
			((FrameLayout)binding.adViewContainer).post(new LoadBanner(17, this));
		}

		// Runs on every view creation, including a view rebuilt after onDestroyView; the
		// alive-thread check in loadData prevents duplicate loads.
		loadData();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Captured here and cleared in onDetach, so it is null whenever the fragment is detached.
		activity = getActivity();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApp.instance;

	}

	/**
	 * Expects row.flags to hold at least as many '#'-separated entries as row.values, because each
	 * value's flag is read by the same index. For values "7|12#3|40#9|22#1|5" with flags
	 * "0#1#0#0", indexes 0 to 2 fill the first nested row, and index 3 pushes that row and starts
	 * a second one. Only the pair 3|40 gets the filled border.
	 */
	public final void addRow(final CombinationItem row, final int color) {

		// Combination row
		TableRow tr = new TableRow(activity);
		tr.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		((TableLayout.LayoutParams) tr.getLayoutParams()).gravity = Gravity.START;
		tr.setBackgroundColor(color);
		tr.setPadding(1, rowMargin, 0, rowMargin);

		// The label has weight 0.25 and the nested table 0.75, both with zero width, so they split
		// the row width one quarter to three quarters.
		TextView combinationType = createLabel(row.label, 0.25F);
		tr.addView(combinationType);

		String w = row.values;
		String[] combination = w.split("#");
		String x = row.flags;
		String[] order = x.split("#");

		TableLayout nestedLayout = new TableLayout(activity);
		nestedLayout.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.75F));

		((TableRow.LayoutParams) nestedLayout.getLayoutParams()).gravity = Gravity.START;

		TableRow nestedRow = new TableRow(activity);
		nestedRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

		// loop through the combination items
		int index = 0;
		for (String comb : combination) {

			// Start a new row after every three items
			if (index % 3 == 0 && index != 0) {
				nestedLayout.addView(nestedRow);
				nestedRow = new TableRow(activity);
				nestedRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			}

			// filled border for flagged items
			if (order[index].equals("0")) {
				nestedRow.addView(createBallCell(comb, false));
			} else {
				nestedRow.addView(createBallCell(comb, true));
			}

			index++;
		}

		// The last row is added after the loop, whether it holds one, two or three cells.
		nestedLayout.addView(nestedRow);
		tr.addView(nestedLayout);

		((TableLayout) binding.combinationTable).addView(tr);
	}

	/**
	 * Inflating with container and attachToRoot false only resolves the layout's attributes; the
	 * TableRow params set below replace them, so weight and margins come from this method.
	 */
	public final TextView createLabel(String text, float weight) {
		TextView label = (TextView) inflater.inflate(R.layout.label_medium, container, false);
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(textColor);
		label.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weight);
		params.setMargins(1, rowMargin, 1, rowMargin);
		params.gravity = Gravity.CENTER;
		label.setLayoutParams(params);
		return label;
	}

	public final void loadData() {

		// At most one load runs at a time; a refresh arriving while a load is still running is
		// ignored.
		if (loadThread != null && loadThread.isAlive())
			return;

		// Check if there is Internet
		if (DrawState.networkAvailable) {
			// Show progress
			if (mainActivity != null)
				mainActivity.setProgressVisible(true);

			// Load data in the background
			loadThread = new Thread(new DataLoadTask(this, 19, "https://data.example/android/uk49s/xml/comb2.xml"));
			loadThread.start();
		} else {
			// No internet, so show error
			try {
				// Building or showing the dialog can throw, for example once the activity is gone;
				// such exceptions are caught and the method just returns.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.error_title);
				builder.setMessage(getString(R.string.err_no_internet));
				builder.setIcon(R.drawable.ic_error_icon);
				builder.setCancelable(false);
				builder.setNegativeButton(android.R.string.ok, new DialogClickListener(1));
				AlertDialog alert = builder.create();
				alert.show();
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
	}

	/**
	 * Splits the item at the first '|' only, so "a|b|c" gives "a" and "b|c". Only an item with
	 * exactly two parts gets two ball images; an item without '|' returns a bordered but empty
	 * container.
	 */
	public final LinearLayout createBallCell(String item, boolean redText) {
		String[] line = item.split("\\|", 2);
		LinearLayout ballContainer = new LinearLayout(activity);
		TableRow.LayoutParams containerParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		containerParams.setMargins(1, 1, 1, 1);
		ballContainer.setOrientation(LinearLayout.HORIZONTAL);
		ballContainer.setLayoutParams(containerParams);
		if (!redText) {
			ballContainer.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.grey_border, null));
		} else {
			ballContainer.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_border_filled, null));
		}
		ballContainer.setPadding(midRowMargin, 1, midRowMargin, 1);
		if (line.length == 2) {
			for (String value : line) {
				ImageView combinationButton = new ImageView(activity);

				// On a cache miss the ball resource is resolved from the value and the number is
				// painted onto it once.
				BitmapDrawable bitmapDrawable = bitmapCache.get(value);
				if (bitmapDrawable == null) {
					int ballDrawable = ballResolver.getDrawable(value);
					// The decoded resource is copied to a mutable ARGB_8888 bitmap because a
					// Canvas can draw only onto a mutable bitmap.
					Bitmap bitmapBall = BitmapFactory.decodeResource(getResources(), ballDrawable).copy(Bitmap.Config.ARGB_8888, true);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setColor(Color.BLACK);
					paint.setStyle(Paint.Style.FILL);
					paint.setTypeface(Typeface.DEFAULT_BOLD);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setFakeBoldText(true);
					int xPos = bitmapBall.getWidth();
					int yPos = bitmapBall.getHeight();
					// With a negative font dimension the text size is half the smaller bitmap
					// side, for example 96x90 gives 45.
					int textSize = ballFontSize < 0 ? Math.min(xPos, yPos) / 2 : ballFontSize;
					paint.setTextSize(textSize);
					Canvas canvas = new Canvas(bitmapBall);
					float textX = xPos / 2.0F;
					// ascent is negative, so subtracting the mean of descent and ascent moves the
					// baseline down to centre the glyphs vertically; with ascent -30 and descent 8
					// on a 90-high bitmap, textY is 45 + 11 = 56.
					float textY = yPos / 2.0F - (paint.descent() + paint.ascent()) / 2.0F;
					canvas.drawText(value, textX - 0.5f, textY + 0.5f, paint);
					bitmapDrawable = new BitmapDrawable(getResources(), bitmapBall);
					bitmapCache.put(value, bitmapDrawable);
				}

				combinationButton.setImageDrawable(bitmapDrawable);
				// Every ball image is ballSize pixels square, whatever size its bitmap has.
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ballSize, ballSize);
				imageParams.setMargins(1, rowMargin, 1, rowMargin);
				imageParams.gravity = Gravity.CENTER_VERTICAL;
				combinationButton.setLayoutParams(imageParams);
				combinationButton.setAdjustViewBounds(true);
				ballContainer.addView(combinationButton);
			}
		}
		return ballContainer;
	}
}
