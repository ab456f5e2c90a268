/*
 * Shows odd/even draw statistics in a table page with pull-to-refresh and a banner ad.
 * onViewCreated caches resources, label strings and ball sizes, then creates the banner and calls
 * loadData. loadData starts a DataLoadTask thread, or shows an error dialog when the network flag
 * in DrawState is off. The helpers addRow, addBallImage and createLabel build table rows from
 * strings and ball images. The lifecycle methods pause, resume and destroy the banner and stop a
 * loader that is still running.
 */
package app.analysis;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import display.BallImages;

import ads.AdBannerController;
import ads.AdBannerView;
import callbacks.RefreshCallback;
import handlers.UiHandler;
import tasks.DataLoadTask;
import network.NetworkStatus;
import display.BallScaleHelper;
import viewbinding.OddEvenBinding;
import androidx.viewbinding.ViewBindings;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

public class OddEvenFragment extends Fragment {

    /**
     * Bound to the main looper; onDestroy removes the loader thread from its queue.
     */
    public final UiHandler uiHandler = new UiHandler(this, Looper.getMainLooper(), 7);

    public FragmentActivity hostActivity;
    public MainActivity mainActivity;
    public MyApp app;
    public Thread loaderThread;
    public AdBannerView adBanner;
    public LayoutInflater inflater;
    public ViewGroup container;
    public NetworkStatus purchaseManager;

    /**
     * These are static, so all instances share the labels and each onViewCreated overwrites them
     * with the current resource strings.
     */
    public static String propertyLabel;
    public static String frequencyLabel;
    public static String actualFrequencyLabel;
    public static String lastOccurLabel;
    public static String oddLabel;
    public static String evenLabel;

    public int margin;
    public int ballTextSize;
    public int ballSize;
    public int textColor;
    public int curBallColor;
    public int greyColor;
    /**
     * Resource ids that BallImages returns for the keys "1" and "10"; addBallImage compares
     * against tenKey to choose a cached drawable.
     */
    public int oneKey;
    public int tenKey;
    public String noDataMessage;

    /**
     * Each drawable is rendered once and then reused for every ball of its kind, so later calls
     * with different text still show the text of the first rendering.
     */
    public BitmapDrawable bigBallDrawable;
    public BitmapDrawable smallBallDrawable;

    public OddEvenBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_analysis_oddeven, container, false);

        // id follows the lookup in progress, so the exception names the first view that is
        // missing.
        int id = R.id.ad_view_container;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.ad_view_container);
        if (adContainer != null) {
            id = R.id.oddevenTable;
            TableLayout table = (TableLayout) ViewBindings.findChildViewById(root, R.id.oddevenTable);
            if (table != null) {
                id = R.id.refreshLayout;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.refreshLayout);
                if (refreshLayout != null) {
                    binding = new OddEvenBinding((RelativeLayout) root, adContainer, table, refreshLayout);
                    // Kept so createLabel can inflate labels with this parent's layout params.
                    this.container = container;
                    this.inflater = layoutInflater;
                    return (RelativeLayout) binding.root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        AdBannerController nativeAd = this.adBanner;
        if (nativeAd != null) {
            nativeAd.destroy();
            this.adBanner = null;
        }
        if (loaderThread != null) {
            // A Thread is a Runnable, so this drops any pending post of it from the handler; the
            // thread is interrupted only while it is still alive.
            uiHandler.removeCallbacks(loaderThread);
            if (loaderThread.isAlive()) {
                loaderThread.interrupt();
                loaderThread = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // AdBannerView is a ViewGroup, so only its children are cleared here; the banner object
        // itself is destroyed in onDestroy.
        ViewGroup viewContainer = adBanner;
        if (viewContainer != null) viewContainer.removeAllViews();

        OddEvenBinding binding = this.binding;
        if (binding != null) {
            FrameLayout container = (FrameLayout)
                    binding.adContainer;
            // Empties the ad container before the binding is dropped.
            container.removeAllViews();

            this.binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        hostActivity = null;
        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        app = MyApp.instance;
        // Both must be set here, because onResume uses them on every resume.
        purchaseManager = NetworkStatus.from(app);
    }

    @Override
    public final void onPause() {
        AdBannerController ad = adBanner;
        if (ad != null) {
            ad.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the network status is unavailable the app shows its consent dialog on the host
        // activity, and pager input is enabled only while the status is available.
        if (!purchaseManager.isAvailable())
            app.showGdprDialog((FragmentActivity) hostActivity);

        DrawState state = DrawState.getInstance();
        state.getClass();
        DrawState.setPagerInputEnabled(NetworkStatus.from(app).isAvailable());

        if (adBanner != null) adBanner.resume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        if (binding != null)
            ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(new RefreshCallback(21, this));

        FragmentActivity activity = hostActivity;
        // mainActivity stays null in any other host, and loadData then skips the progress bar.
        if (activity != null && activity instanceof MainActivity)
            mainActivity = (MainActivity) activity;

        ballTextSize = (int) getResources().getDimension(R.dimen.BallFontSize);
        margin = (int) getResources().getDimension(R.dimen.AnalysisMargin);
        noDataMessage = getString(R.string.msg_no_data_found);
        textColor = getResources().getColor(R.color.textColor);
        curBallColor = ContextCompat.getColor(app, R.color.curBallColor);
        greyColor = ContextCompat.getColor(app, R.color.AnalysisGrey);

        propertyLabel = getString(R.string.lblOddEvenDrawProp);
        frequencyLabel = getString(R.string.lblOddEvenDrawFreq);
        actualFrequencyLabel = getString(R.string.lblOddEvenDrawActualFreq);
        lastOccurLabel = getString(R.string.lblOddEvenLastOccur);
        oddLabel = getString(R.string.oddShortForm);
        evenLabel = getString(R.string.evenShortForm);

        // An integer scale factor from resources goes through BallScaleHelper and is converted to
        // pixels for the square ball images.
        int scale = getResources().getInteger(R.integer.BallScaleFactor_OddEven);
        ballSize = BallScaleHelper.toPixels(BallScaleHelper.getInstance().scale(scale));
        oneKey = BallImages.getInstance().getDrawable("1");
        tenKey = BallImages.getInstance().getDrawable("10");

        // If onViewCreated runs again on the same instance, the old banner is destroyed before it
        // is replaced.
        if (adBanner != null) adBanner.destroy();

        adBanner = new AdBannerView(hostActivity);
        // The ad unit id comes from the app's preferences under the analysis key, with the default
        // id string as fallback.
        adBanner.setAdUnitId(app.prefs.getString(getString(R.string.analysis_id), getString(R.string.AdMob_latest_ID)));
        // Posting defers the banner load until the container has been laid out.
        if (binding != null) {
            ((FrameLayout) binding.adContainer).post(new LoadBanner(19, this));
        }

        loadData();
    }

    /**
     * A value of "-1" marks a number that has not been drawn yet, and that text is shown instead.
     */
    public final void addRow(TableLayout layout, String key, String value) {
        TableRow row = new TableRow(hostActivity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give full-width rows as tall as their
        // labels.
        TableRow.LayoutParams params = new TableRow.LayoutParams(-1, -2, 1.0F);
        row.addView(createLabel(key));
        if (value.equals("-1")) row.addView(createLabel(getString(R.string.notdrawnyet)));
        else row.addView(createLabel(value));
        row.setLayoutParams(params);
        layout.addView(row);
    }

    public final void addBallImage(TableRow row, int resId, String text) {
        BitmapDrawable drawable;
        if (resId == tenKey) {
            if (bigBallDrawable == null) bigBallDrawable = renderBallBitmap(text, resId);

            drawable = bigBallDrawable;
        } else {
            if (smallBallDrawable == null) smallBallDrawable = renderBallBitmap(text, resId);

            drawable = smallBallDrawable;
        }

        ImageView imageView = new ImageView(hostActivity);
        imageView.setImageDrawable(drawable);
        TableRow.LayoutParams params = new TableRow.LayoutParams(ballSize, ballSize);
        params.setMargins(0, margin, 0, margin);
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        row.addView(imageView);
    }

    public final TextView createLabel(String text) {
        int dim = (int) getResources().getDimension(R.dimen.AnalysisMargin);
        // The parent is used only to resolve layout params, without attaching; the params set
        // below replace them.
        TextView child = (TextView) inflater.inflate(R.layout.label_medium, container, false);
        child.setText(text);
        child.setGravity(Gravity.CENTER);
        child.setTextColor(textColor);
        child.setTypeface(Typeface.DEFAULT);
        TableRow.LayoutParams params = new TableRow.LayoutParams(-1, -1, 1.0f);
        params.setMargins(1, dim, 1, dim);
        // Each label spans three table columns.
        params.span = 3;
        child.setLayoutParams(params);
        return child;
    }

    public final void loadData() {
        // Only one loader runs at a time; a call made while the thread is alive returns at once.
        if (loaderThread != null && loaderThread.isAlive()) return;

        if (DrawState.networkAvailable) {
            if (mainActivity != null) mainActivity.setProgressVisible(true);

            loaderThread = new Thread(new DataLoadTask(this, 21, "https://data.example/android/uk49s/xml/oddeven_100.xml"));
            loaderThread.start();
            return;
        }

        // Shown when offline; because it is not cancelable, only the OK button closes it, and any
        // failure to build or show it is swallowed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setTitle(R.string.error_title);
            builder.setMessage(getString(R.string.err_no_internet));
            builder.setIcon(R.drawable.ic_error_icon);
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.ok, new DialogClickListener(3));
            builder.create().show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final BitmapDrawable renderBallBitmap(String number, int iconResId) {
        // The decoded resource is copied as a mutable ARGB_8888 bitmap, because a Canvas can draw
        // only on mutable bitmaps.
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId).copy(Bitmap.Config.ARGB_8888, true);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -16777216 is 0xFF000000, opaque black.
        Paint gPaint = new Paint(1);
        gPaint.setColor(-16777216);
        gPaint.setStyle(Paint.Style.FILL);
        gPaint.setTypeface(Typeface.DEFAULT_BOLD);
        gPaint.setTextAlign(Paint.Align.CENTER);
        gPaint.setFakeBoldText(true);
        int iconBitmapWidth = iconBitmap.getWidth();
        int iconBitmapHeight = iconBitmap.getHeight();
        int gBallTextSize = ballTextSize;

        // A negative ballTextSize falls back to half the shorter side; for example, a 90 by 100 px
        // bitmap gives 45.
        if (gBallTextSize < 0) {
            gPaint.setTextSize(Math.min(iconBitmapWidth, iconBitmapHeight) / 2);
        } else {
            gPaint.setTextSize(gBallTextSize);
        }
        Canvas canvas = new Canvas(iconBitmap);
        float top = gPaint.descent();
        float bottom = gPaint.ascent();
        // The text is centered vertically: with an ascent of -30 and a descent of 8 on a 100 px
        // tall bitmap, the baseline is 50 - (8 - 30) / 2 = 61, which puts the middle of the glyphs
        // at 50.
        canvas.drawText(number, iconBitmapWidth / 2.0f, (iconBitmapHeight / 2.0f) - ((top + bottom) / 2.0f), gPaint);
        return new BitmapDrawable(getResources(), iconBitmap);
    }
}
