/*
 * Builds the latest-results screen for a fragment whose onCreate runs first and sets app and
 * prefs, which onViewCreated then reads. onCreateView checks that each required child view exists
 * before wrapping them in a LatestBinding. onViewCreated reads resources, starts the banner and,
 * when the "latest" preference is on, the native ad, then calls refreshData and may ask for the
 * notification permission. refreshData runs at most one DataLoadTask thread at a time, tracked in
 * fetchThread. addBallImage draws each number onto a ball bitmap and keeps the result in
 * drawableCache, and onDestroy stops the fetch and drops both ads.
 */
package app.analysis;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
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

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import handlers.UiHandler;

import databinding.LatestBinding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import network.NetworkStatus;
import display.BallImages;
import display.BallScaleHelper;
import model.BallItem;
import nativeads.NativeAd;
import tasks.DataLoadTask;
import androidx.viewbinding.ViewBindings;
import ads.AdBannerView;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

/**
 * Shows the latest lunchtime and teatime results as ball images, with a banner and an optional
 * native ad. onCreateView sets binding and onDestroyView clears it, so code that reads binding must run between the two.
 */
public class LatestFragment extends androidx.fragment.app.Fragment
{
	public static final int index = 0;

	public LatestBinding binding;

	public androidx.fragment.app.FragmentActivity activity;
	public ViewGroup container;
	public LayoutInflater inflater;
	public NetworkStatus networkMonitor;
	public SharedPreferences prefs;
	public AppPrefs interstitialManager;
	public MyApp app;
	public MainActivity mainActivity;

	/**
	 * Holds the thread running the current DataLoadTask; refreshData checks it to refuse a second
	 * fetch, and onDestroy interrupts it.
	 */
	public Thread fetchThread;

	public String noDataMessage;
	public String permissionPrompt;

	public int ballFontSize;
	public int textColor;
	public int redTextColor;
	public int latestMargin;
	public int ballSize;
	public BallImages ballImageResolver;
	public BallScaleHelper textFormatter;

	/**
	 * Built on the main looper; onDestroy removes any pending post of fetchThread from its queue.
	 */
	public final UiHandler handler = new UiHandler(this, Looper.getMainLooper(), 9);
	/**
	 * Maps a ball's number text to the drawable addBallImage built for it; nothing in this class
	 * clears it, so entries last as long as the fragment.
	 */
	public final HashMap drawableCache = new HashMap();
	public NativeAd nativeAd;
	public AdBannerView bannerAdView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View root = inflater.inflate(R.layout.fragment_latest, container, false);
		// Every child view is required; the id of the first missing one is reported below
		int id = R.id.ad_view_container;
		FrameLayout adContainer = ViewBindings.findChildViewById(root, id);

		if(adContainer != null)
		{
			id = R.id.lblDrawDate;

			// Views such as this label are only checked for presence and are not kept in the
			// binding.
			if(((TextView) ViewBindings.findChildViewById(root, id)) != null)
			{
				id = R.id.lblLunchtime;

				if(((TextView) ViewBindings.findChildViewById(root, id)) != null)
				{
					id = R.id.lblTeatime;

					if(((TextView) ViewBindings.findChildViewById(root, id)) != null)
					{
						id = R.id.linearLayoutDate;

						if(((LinearLayout) ViewBindings.findChildViewById(root, id)) != null)
						{
							id = R.id.llNotAvailable;
							LinearLayout llNa = ViewBindings.findChildViewById(root, id);

							if(llNa != null)
							{
								id = R.id.llTeaTime;
								LinearLayout llt = ViewBindings.findChildViewById(root, id);

								if(llt != null)
								{
									id = R.id.nativeAd_view_container;
									FrameLayout nativeAdContainer = ViewBindings.findChildViewById(root, id);

									if(nativeAdContainer != null)
									{
										id = R.id.refreshLayout;
										SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);

										if(refreshLayout != null)
										{
											id = R.id.scrollView1;

											if(((NestedScrollView) ViewBindings.findChildViewById(root, id)) != null)
											{
												id = R.id.textView1;

												if(((TextView) ViewBindings.findChildViewById(root, id)) != null)
												{
													id = R.id.tlBallResultLunchtime;
													TableLayout tlLunchBalls = ViewBindings.findChildViewById(root, id);

													if(tlLunchBalls != null)
													{
														id = R.id.tlBallResultTeatime;
														TableLayout tlTeaBalls = ViewBindings.findChildViewById(root, id);

														if(tlTeaBalls != null)
														{
															id = R.id.tlSeqBallResultLunchtime;
															TableLayout tlSeqLunch = ViewBindings.findChildViewById(root, id);

															if(tlSeqLunch != null)
															{
																id = R.id.tlSeqBallResultTeatime;
																TableLayout tlSeqTea = ViewBindings.findChildViewById(root, id);

																if(tlSeqTea != null)
																{
																	id = R.id.tvLatestDate;
																	TextView tvLatestDate = ViewBindings.findChildViewById(root, id);

																	if(tvLatestDate != null)
																	{
																		id = R.id.tvNotices;
																		TextView tvNotices = ViewBindings.findChildViewById(root, id);

																		if(tvNotices != null)
																		{
																			// Only reached when all seventeen lookups found a
																			// view; the binding gets the root plus eleven of
																			// them, and the root must be a RelativeLayout or the
																			// cast throws.
																			binding = new LatestBinding(
																					(RelativeLayout) root,
																					adContainer,
																					llNa,
																					llt,
																					nativeAdContainer,
																					refreshLayout,
																					tlLunchBalls,
																					tlTeaBalls,
																					tlSeqLunch,
																					tlSeqTea,
																					tvLatestDate,
																					tvNotices);

																			// Kept for createPlusView, which inflates labels
																			// after this method has returned.
																			this.container = container;
																			this.inflater = inflater;

																			return root; }}}}}}}}}}}}}}}}}

		// id still holds the lookup that failed, so the message names that view; a missing
		// tvNotices, for example, leaves id at R.id.tvNotices.
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle)
	{
		if(binding != null)
		{
			binding.refreshLayout.setOnRefreshListener(new NativeAdListener(this));
			updateDisclaimer();
		}

		// activity was set from getActivity() in onAttach, so mainActivity stays null when the
		// host is another activity.
		if(activity != null && activity instanceof MainActivity)
		{
			mainActivity = (MainActivity) activity;
		}

		noDataMessage = getString(R.string.msg_no_data_found);
		permissionPrompt = String.format(getString(R.string.notification_permission_prompt), getString(R.string.app_name));
		// getDimension gives pixels as a float, and the cast drops the fraction.
		ballFontSize = (int) getResources().getDimension(R.dimen.BallFontSize);
		textColor = getResources().getColor(R.color.textColor);
		redTextColor = getResources().getColor(R.color.redTextColor);
		latestMargin = (int) getResources().getDimension(R.dimen.LatestMargin);

		int s = getResources().getInteger(R.integer.BallScaleFactor_Latest);
		// ballSize is the pixel width and height addBallImage gives each ball image.
		ballSize = BallScaleHelper.toPixels(BallScaleHelper.getInstance().scale(s));
		ballImageResolver = BallImages.getInstance();

		// If the view is rebuilt for the same fragment, the banner from the previous view is
		// destroyed before a new one replaces it.
		if(bannerAdView != null)
		{
			bannerAdView.destroy();
		}

		bannerAdView = new AdBannerView(activity);
		// A stored ad unit id in preferences wins, and the string resource is only the fallback.
		String id = app.prefs.getString(getString(R.string.latest_id), getString(R.string.AdMob_latest_ID));
		bannerAdView.setAdUnitId(id);

		if(binding != null)
		{
			LoadBanner act = new LoadBanner(22, this);
			// Posting defers the banner load to a later pass of the UI thread, after this callback
			// returns.
			binding.adViewContainer.post(act);
		}

		if(app.prefs.getBoolean("latest", false))
		{
			id = app.prefs.getString(getString(R.string.nativeLatest_id), getString(R.string.AdMob_native_latest_ID));
			binding.nativeAdViewContainer.post(new LoadNativeAd(this, 17, id));
		}

		refreshData();
		boolean notificationsEnabled = true;

		app.getClass();

		int sdk = Build.VERSION.SDK_INT;

		// areNotificationsEnabled exists from API 24; below that notificationsEnabled stays true
		// and no prompt follows.
		if(sdk >= 24)
		{
			NotificationManager mgr = (NotificationManager) MyApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);

			if(mgr != null)
			{
				notificationsEnabled = mgr.areNotificationsEnabled();
			}
			else
			{
				// A missing NotificationManager counts as notifications being off.
				notificationsEnabled = false;
			}
		}

		// Only API 33 and up have the runtime POST_NOTIFICATIONS permission, so older devices with
		// notifications off get no prompt.
		if(!notificationsEnabled && sdk >= 33)
		{
			// Explain the notification permission first if a rationale should be shown, otherwise request it directly
			boolean rationale = false;
			boolean permissionDeclared = TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.POST_NOTIFICATIONS");

			if(Build.VERSION.SDK_INT < 33 && permissionDeclared)
			{
				rationale = false;
			}
			else
			{
				if(Build.VERSION.SDK_INT >= 23)
				{
					rationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
				}
			}

			if(rationale)
			{
				try
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(R.string.notification_prompt_title);
					builder.setMessage(permissionPrompt);
					builder.setIcon(R.drawable.ic_notification);
					builder.setCancelable(true);
					builder.setNegativeButton(android.R.string.no, new DialogClickListener(7));
					builder.setPositiveButton(android.R.string.yes, new DialogClickListener2(0, this));
					builder.create().show();
				}
				catch(Exception e)
				{
					String msg = e.getMessage();
				}
			}
			else if(Build.VERSION.SDK_INT >= 33)
			{
				// Request code 0 is the code this request passes on to the permission result
				// callback.
				androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
			}
		}
	}

	/**
	 * activity comes from getActivity() here and is set to null in onDetach().
	 */
	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		activity = getActivity();
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		app = MyApp.instance;
		networkMonitor = NetworkStatus.from(app);
		interstitialManager = AppPrefs.getInstance();
		prefs = app.prefs;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// isLvExpired(0) and saveLvTime(0) use slot 0, the same slot refreshData stamps when it
		// starts a fetch, so a resume soon after a fetch does not fetch again.
		networkMonitor.isAvailable();

		if(networkMonitor.isAvailable())
		{
			interstitialManager.getClass();

			if(AppPrefs.isLvExpired(0))
			{
				interstitialManager.getClass();
				AppPrefs.saveLvTime(0);
				refreshData();
			}
		}
		else
		{
			app.showGdprDialog(activity);
		}

		DrawState.getInstance().getClass();
		// Pager input follows network availability each time the fragment resumes.
		DrawState.setPagerInputEnabled(networkMonitor.isAvailable());

		if(DrawState.disclaimerChanged)
		{
			updateDisclaimer();
			// The flag is reset after the update so the disclaimer is rebuilt once per change, not
			// on every resume.
			DrawState.disclaimerChanged = false;
		}

		// The banner is resumed here and paused in onPause so it only runs while the fragment is
		// resumed.
		if(bannerAdView != null)
		{
			bannerAdView.resume();
		}
	}

	@Override
	public final void onPause()
	{
		if(bannerAdView != null)
		{
			bannerAdView.pause();
		}

		super.onPause();
	}

	@Override
	public final void onDestroy()
	{
		// The Thread is passed as a Runnable, so any pending post of it is dropped before a live
		// fetch is interrupted.
		handler.removeCallbacks(fetchThread);

		if(fetchThread != null && fetchThread.isAlive())
		{
			fetchThread.interrupt();
			fetchThread = null;
		}

		if(nativeAd != null)
		{
			nativeAd.a();
			nativeAd = null;
		}

		if(bannerAdView != null)
		{
			bannerAdView.destroy();
			bannerAdView = null;
		}

		super.onDestroy();
	}

	@Override
	public final void onDetach()
	{
		activity = null;
		super.onDetach();
	}

	@Override
	public final void onDestroyView()
	{
		// The banner is emptied but kept; onViewCreated destroys and replaces it if the view is
		// created again.
		if(bannerAdView != null)
		{
			bannerAdView.removeAllViews();
		}

		if(binding != null)
		{
			binding.adViewContainer.removeAllViews();
			// The container is emptied first because that step reads binding.
			binding = null;
		}

		super.onDestroyView();
	}

	public final void addBallImage(TableRow tr, String num)
	{
		// Square cell: width and height are both ballSize.
		TableRow.LayoutParams ip = new TableRow.LayoutParams(ballSize, ballSize);

		// Gravity 17 is CENTER, and the top and bottom margins add latestMargin of space between
		// rows.
		ip.gravity = 17;
		ip.setMargins(0, latestMargin, 0, latestMargin);

		ImageView iv = new ImageView(activity);
		iv.setLayoutParams(ip);
		iv.setAdjustViewBounds(true);

		HashMap cache = drawableCache;
		// The number text itself is the key, so "7" and "07" would be cached and drawn separately.
		BitmapDrawable bd = (BitmapDrawable) cache.get(num);

		if(bd == null)
		{
			int drawableId = ballImageResolver.getDrawable(num);
			Bitmap src = BitmapFactory.decodeResource(getResources(), drawableId);
			// Decoded resource bitmaps are immutable and a Canvas needs a mutable one, so a
			// mutable ARGB_8888 copy is drawn on.
			Bitmap bmp = src.copy(Bitmap.Config.ARGB_8888, true);

			// Flag 1 is ANTI_ALIAS_FLAG, and -16777216 is opaque black.
			Paint paint = new Paint(1);
			paint.setColor(-16777216);
			paint.setStyle(Paint.Style.FILL);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setFakeBoldText(true);

			int w = bmp.getWidth();
			int h = bmp.getHeight();
			// A negative ballFontSize falls back to half the shorter side; a 120x100 bitmap gives
			// text size 50.
			int size = ballFontSize < 0 ? Math.min(w, h) / 2 : ballFontSize;
			paint.setTextSize(size);

			Canvas canvas = new Canvas(bmp);
			float bias = 1.0F;
			// ascent is negative and descent positive, so subtracting their mean centres the
			// glyphs on h/2, then bias moves them down one pixel; with h 100, ascent -37 and
			// descent 9 this gives 50 + 14 + 1 = 65.
			float textY = (float) h / 2.0F - (paint.ascent() + paint.descent()) / 2.0F + bias;
			canvas.drawText(num, (float) w / 2.0F, textY, paint);

			bd = new BitmapDrawable(getResources(), bmp);
			cache.put(num, bd);
		}

		iv.setImageDrawable(bd);
		tr.addView(iv);
	}

	public final void refreshData()
	{
		// While a fetch is alive, further calls return here, so refreshes and resumes do not start
		// a parallel download.
		if(fetchThread != null && fetchThread.isAlive())
		{
			return;
		}

		if(DrawState.networkAvailable)
		{
			interstitialManager.getClass();
			// Stamps slot 0 before the fetch starts, which is the time onResume checks later.
			AppPrefs.saveLvTime(0);

			if(mainActivity != null)
			{
				mainActivity.setProgressVisible(true);
			}

			String url = "https://apps.example/android/uk49s/xml/current.xml";
			fetchThread = new Thread(new DataLoadTask(this, 23, url));
			fetchThread.start();
		}
		else
		{
			try
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.error_title);
				builder.setMessage(getString(R.string.err_no_internet));
				builder.setIcon(R.drawable.ic_error_icon);
				// Not cancelable, so only the OK button closes the dialog.
				builder.setCancelable(false);
				builder.setNegativeButton(android.R.string.ok, new DialogClickListener(6));
				builder.create().show();
			}
			catch(Exception e)
			{
				String msg = e.getMessage();
			}
		}
	}

	/**
	 * Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT. Gravity 16 centres the label
	 * vertically in the row, and 17 centres its text. Needs inflater and container from onCreateView.
	 */
	public final TextView createPlusView()
	{
		TextView tv = (TextView) inflater.inflate(R.layout.label_medium, container, false);
		tv.setText("+");
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setGravity(17);
		tv.setTextColor(redTextColor);

		TableRow.LayoutParams p = new TableRow.LayoutParams(-2, -1);
		p.gravity = 16;
		tv.setLayoutParams(p);

		return tv;
	}

	public final void updateDisclaimer()
	{
		// The template comes from preferences, falls back to the resource, and gets the app
		// version info as its single format argument.
		String template = prefs.getString(getString(R.string.disclaimerPref), getString(R.string.msg_disclaimer));

		if(textFormatter == null)
		{
			textFormatter = BallScaleHelper.getInstance();
		}

		BallScaleHelper formatter = textFormatter;
		// Needs a live binding; onViewCreated checks it first, while onResume calls this directly.
		TextView disclaimer = binding.tvNotices;
		String formatted = String.format(template, app.getAppVersionInfo());

		formatter.getClass();
		BallScaleHelper.setText(disclaimer, formatted);
	}

	/**
	 * Linear search that returns the index field of the first BallItem whose name matches ignoring
	 * case, or -1 for an empty list or no match; "Red" matches an item named "RED".
	 */
	public static int indexOfBall(String name, List balls)
	{
		Iterator iterator = balls.iterator();

		while(iterator.hasNext())
		{
			BallItem b = (BallItem) iterator.next();
			if(b.name.equalsIgnoreCase(name))
			{
				return b.index;
			}
		}

		return -1;
	}
}
