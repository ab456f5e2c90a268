/*
 * Shows a pull-to-refresh analysis screen made of tables of numbered ball images with caption rows
 * under them, plus a banner ad. onCreateView inflates the layout and builds the binding only when
 * every required child view is found. onViewCreated then reads sizes and colours, sets up the
 * refresh listener and the banner, and calls loadData. loadData runs a DataLoadTask on a
 * background thread when the network flag is set, and shows an error dialog otherwise.
 * addBallColumn appends one ball-and-caption column to a given row; it needs the fields set in
 * onViewCreated (margin, ballScale, colours, inflater, container) to be in place first.
 */
package app.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import java.util.HashMap;

import callbacks.RefreshCallback;
import handlers.UiHandler;
import network.NetworkStatus;
import display.BallImages;
import display.BallScaleHelper;
import databinding.AnalysisColourBinding;
import tasks.DataLoadTask;
import ads.AdBannerView;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

public class AnalysisColourFragment extends androidx.fragment.app.Fragment {

	public AnalysisColourBinding binding;

	public androidx.fragment.app.FragmentActivity host;
	public MainActivity activity;
	public MyApp app;
	public AdBannerView adBanner;
	public SharedPreferences prefs;
	public BallImages lottoData;

	public ViewGroup container;
	public LayoutInflater inflater;
	public String noDataText;
	/**
	 * Maps a number string to the BitmapDrawable drawn for it. It belongs to the fragment
	 * instance, not the view, so drawn balls are reused across view recreations.
	 */
	public final HashMap imageCache = new HashMap();
	public String[][] results;
	public Thread loadThread;
	public int margin;
	public int fontSize;
	public int ballScale;
	public int textColor;
	public int ballColor;
	public int redColor;
	public int blueColor;
	public final static int ZERO = 0;
	/**
	 * Seven counters that loadData sets back to 0 before each new load starts.
	 */
	public final Integer[] counts = new Integer[]{
			ZERO, ZERO, ZERO,
			ZERO, ZERO, ZERO,
			ZERO};
	/**
	 * Bound to the main looper; onDestroy uses it to drop any pending callbacks for loadThread.
	 */
	public final UiHandler handler = new UiHandler(this, Looper.getMainLooper(), 4);

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Kept as the Context for every view and dialog this fragment creates; onDetach sets it
		// back to null.
		host = getActivity();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MyApp.instance;
		prefs = app.prefs;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view itself.
		View inflate = inflater.inflate(R.layout.fragment_analysis_colour, container, false);
		// i always holds the id of the view being looked up, so the exception at the end names the
		// first missing one; for example, if greenTable is absent, the chain stops with i equal to
		// R.id.greenTable.
		int i = R.id.ad_view_container;
		FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.ad_view_container);
		if (adViewContainer != null) {
			i = R.id.blueTable;
			TableLayout blueTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.blueTable);
			if (blueTable != null) {
				i = R.id.brownTable;
				TableLayout brownTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.brownTable);
				if (brownTable != null) {
					i = R.id.greenTable;
					TableLayout greenTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.greenTable);
					if (greenTable != null) {
						i = R.id.lblRedDraws;
						TextView lblRedDraws = (TextView) ViewBindings.findChildViewById(inflate, R.id.lblRedDraws);
						if (lblRedDraws != null) {
							i = R.id.orangeTable;
							TableLayout orangeTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.orangeTable);
							if (orangeTable != null) {
								i = R.id.purpleTable;
								TableLayout purpleTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.purpleTable);
								if (purpleTable != null) {
									i = R.id.redTable;
									TableLayout redTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.redTable);
									if (redTable != null) {
										i = R.id.refreshLayout;
										SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, R.id.refreshLayout);
										if (refreshLayout != null) {
											i = R.id.stattmpTable;
											TableLayout stattmpTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.stattmpTable);
											if (stattmpTable != null) {
												i = R.id.tableLegend;
												TableLayout tableLegend = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.tableLegend);
												if (tableLegend != null) {
													i = R.id.yellowTable;
													TableLayout yellowTable = (TableLayout) ViewBindings.findChildViewById(inflate, R.id.yellowTable);
													if (yellowTable != null) {
														RelativeLayout root = (RelativeLayout) inflate;
														binding = new AnalysisColourBinding(root, adViewContainer, blueTable, brownTable, greenTable, lblRedDraws, orangeTable, purpleTable, redTable, refreshLayout, stattmpTable, tableLegend, yellowTable);
														// Saved so that addBallColumn can inflate its
														// caption views with the same parent and inflater.
														this.container = container;
														this.inflater = inflater;
														return root;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when one of the lookups above returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Null check because onDestroyView clears binding.
		if(binding != null) ((SwipeRefreshLayout)binding.refreshLayout).setOnRefreshListener(new RefreshCallback(18, this));
		fontSize = (int) getResources().getDimension(R.dimen.BallFontSize);
		margin = (int) getResources().getDimension(R.dimen.AnalysisMargin);

		noDataText = getString(R.string.msg_no_data_found);

		textColor = getResources().getColor(R.color.textColor);
		ballColor = getResources().getColor(R.color.curBallColor);
		redColor = getResources().getColor(R.color.AnalysisRed);
		blueColor = getResources().getColor(R.color.AnalysisBlue);

		if(host != null && host instanceof MainActivity) activity = (MainActivity)host;

		// The integer resource goes through BallScaleHelper and is converted to pixels; the result
		// is used as both the width and the height of each ball image.
		int ballScaleFactor = getResources().getInteger(R.integer.BallScaleFactor_OddEven);
		ballScale = BallScaleHelper.toPixels(BallScaleHelper.getInstance().scale(ballScaleFactor));

		// onViewCreated runs again each time the view is recreated while the fragment lives, so
		// the old banner is destroyed before it is replaced.
		if (adBanner != null) adBanner.destroy();
		adBanner = new AdBannerView(host);
		// The ad unit id comes from preferences, with a string resource as the fallback.
		String adId = prefs.getString(getString(R.string.analysis_id), getString(R.string.AdMob_latest_ID));
		adBanner.setAdUnitId(adId);
		// Posted to the container so that LoadBanner runs on the UI thread on a later pass, once
		// the container is in place.
		if(binding != null) ((FrameLayout)binding.adViewContainer).post(new LoadBanner(16, this));

		lottoData = BallImages.getInstance();
		// results refers to the numbers array held by the BallImages singleton.
		results = lottoData.numbers;

		loadData();
	}

	@Override
	public final void onDestroyView() {
		if (binding != null) {
			((FrameLayout) binding.adViewContainer).removeAllViews();
			binding = null;
		}
		if(adBanner != null) adBanner.removeAllViews();
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		host = null;
		super.onDetach();
	}

	@Override
	public final void onPause() {
		if(adBanner != null) adBanner.pause();
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each resume checks the network again; the main pager accepts swipes only while the
		// network is available.
		if(!NetworkStatus.from(app).isAvailable()) app.showGdprDialog(host);
		if(DrawState.pagerMain != null)
			DrawState.pagerMain.setUserInputEnabled(NetworkStatus.from(app).isAvailable());
		if(adBanner != null) adBanner.resume();
	}

	@Override
	public final void onDestroy() {
		if (adBanner != null) { adBanner.destroy(); adBanner = null; }
		// Any pending callbacks for the thread are removed first, and a thread that is still
		// running is then interrupted.
		if(loadThread != null) {
			handler.removeCallbacks(loadThread);
			if(loadThread.isAlive()) {
				loadThread.interrupt();
				loadThread = null;
			}
		}
		super.onDestroy();
	}

	public final void loadData() {
		// a load already in progress is left to finish
		if(loadThread == null || !loadThread.isAlive()) {
			if(DrawState.networkAvailable) {
				// Clears all seven counters before the background task starts filling data.
				for(int i = 0; i < 7; i++) counts[i] = 0;
				if(activity != null) activity.setProgressVisible(true);
				loadThread = new Thread(new DataLoadTask(this, 18, "https://lotto.example/android/uk49s/xml/hotcool_100.xml"));
				loadThread.start();
			} else {
				// Any exception while building or showing the dialog is caught and dropped, so the
				// screen then simply stays without data.
				try { AlertDialog.Builder builder = new AlertDialog.Builder(host);
					builder.setTitle(R.string.error_title);
					builder.setMessage(getString(R.string.err_no_internet));
					builder.setIcon(R.drawable.ic_error_icon);
					builder.setCancelable(false);
					builder.setNegativeButton(android.R.string.ok, new DialogClickListener(0));
					builder.create().show();
				} catch (Exception e) { e.getMessage(); }
			}
		}
	}

	/**
	 * Builds a two-row TableLayout holding the ball image over the caption few, and adds it to tr.
	 * highlight paints the ball row with ballColor. isRed and isBlue colour the caption row with
	 * white text; if both are true, blue wins because it is applied second. The Boolean arguments
	 * are unboxed, so none may be null.
	 */
	public final void addBallColumn(final TableRow tr, final String snum, String few, Boolean isRed, Boolean isBlue, Boolean highlight) {
		int resIndex;
		BitmapDrawable bg;

		TableLayout tableLayout = new TableLayout(host);
		TableRow colRow = new TableRow(host);

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(1, margin, 1, 0);
		colRow.setLayoutParams(params);
		colRow.setGravity(Gravity.CENTER);
		if(highlight) colRow.setBackgroundColor(ballColor);

		TableRow.LayoutParams imageParams = new TableRow.LayoutParams(ballScale, ballScale);
		imageParams.gravity = Gravity.CENTER;
		imageParams.setMargins(0, margin, 0, margin);

		ImageView imageView = new ImageView(host);

		// Each number is drawn once; later calls reuse the cached drawable.
		if (imageCache.get(snum) != null) {
			bg = (BitmapDrawable) imageCache.get(snum);
		} else {
			// BallImages picks the base drawable resource for this number.
			resIndex = lottoData.getDrawable(snum);
			bg = createBallDrawable(snum, resIndex);
			imageCache.put(snum, bg);
		}

		imageView.setImageDrawable(bg);
		imageView.setLayoutParams(imageParams);
		imageView.setAdjustViewBounds(true);
		colRow.addView(imageView);
		tableLayout.addView(colRow);

		// add label
		TableRow labelRow = new TableRow(host);
		TableLayout.LayoutParams lp2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(1, 1, 1, 0);
		labelRow.setLayoutParams(lp2);

		TextView labelxtv = (TextView) (inflater.inflate(R.layout.label_medium, container, false));
		// Width 0 with weight 1 makes the caption fill the row and centre across it.
		TableRow.LayoutParams lp3 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT);
		lp3.weight = 1f;
		labelxtv.setLayoutParams(lp3);
		labelxtv.setText(few);
		labelxtv.setTextColor(textColor);
		labelxtv.setGravity(Gravity.CENTER_HORIZONTAL);

		if(isRed) {
			labelRow.setBackgroundColor(redColor);
			labelxtv.setTextColor(Color.WHITE);
		}
		if(isBlue) {
			labelRow.setBackgroundColor(blueColor);
			labelxtv.setTextColor(Color.WHITE);
		}

		labelRow.addView(labelxtv);

		tableLayout.addView(labelRow);
		tr.addView(tableLayout);
	}

	/**
	 * Decodes the ball resource and draws atext centred on it in bold black. The decoded bitmap is
	 * copied into a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable bitmap.
	 */
	@SuppressWarnings("deprecation")
	public final BitmapDrawable createBallDrawable(String atext, int resId) {
		Bitmap src = BitmapFactory.decodeResource(getResources(), resId);
		Bitmap dest = src.copy(Bitmap.Config.ARGB_8888, true);

		Canvas cs = new Canvas(dest);
		Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tPaint.setColor(Color.BLACK);
		tPaint.setStyle(Paint.Style.FILL);
		tPaint.setTypeface(Typeface.DEFAULT_BOLD);
		tPaint.setTextAlign(Paint.Align.CENTER);
		tPaint.setFakeBoldText(true);
		int w = dest.getWidth();
		int h = dest.getHeight();
		int tf = w;
		if(tf > h) tf = h;
		// fontSize is used unless it is negative; then half the shorter side is used, e.g. a
		// 120x100 bitmap gives tf 100 and a text size of 50.
		tPaint.setTextSize(fontSize < 0?(tf)/2:fontSize);
		// ascent is negative, so subtracting half of (descent + ascent) centres the glyphs
		// vertically; e.g. height 100, ascent -40 and descent 10 give 50 - (-30 / 2) = 65.
		float yPos = cs.getHeight() / (float) 2 - ((tPaint.descent() + tPaint.ascent()) / (float) 2);
		float xPos = w / (float) 2;
		// Moves the baseline down one extra pixel, so the example above draws at 66.
		yPos += 1;
		cs.drawText(atext, xPos, yPos, tPaint);
		return new BitmapDrawable(getResources(), dest);
	}
}
