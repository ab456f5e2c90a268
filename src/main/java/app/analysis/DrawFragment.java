/*
 * Shows a simulated draw of seven numbered balls, with a banner ad and an optional native ad.
 * onCreateView binds the layout by hand and stores it in binding and rootLayout. onViewCreated
 * sizes the balls, starts the ads and calls refreshDraw. refreshDraw builds a looping frame
 * animation for each ball view through collectBallViews and createBallAnimation. It then calls
 * setAnimating(false, …), which stops those animations and shows six sorted, distinct numbers from
 * 1 to 49 plus a seventh distinct number. getBallDrawable supplies every ball image: it paints the
 * number onto a resource bitmap and caches the result by label. The lifecycle methods pause,
 * resume and destroy the ads and clear binding, activity and rootLayout.
 */
package app.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import ads.AdBannerView;
import consent.ConsentManager;
import databinding.DrawBinding;
import listeners.CheckedChangeListener;
import nativeads.NativeAdHolder;
import display.BallImages;
import display.BallScaleHelper;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

public class DrawFragment extends androidx.fragment.app.Fragment {

    /**
     * Used as the top and bottom ball margins in setAnimating, so the balls get horizontal spacing
     * only.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * ImageViews gathered by createBallAnimation; setAnimating(false, …) clears the image,
     * resource and background of each one before the new numbers are shown.
     */
    public final ArrayList ballViews = new ArrayList();
    /**
     * Cache from ball label to painted BitmapDrawable, filled by getBallDrawable; the key is the
     * label alone, so a drawable keeps the text size it was first painted with.
     */
    public final HashMap ballBitmaps = new HashMap();
    /**
     * Width and height in pixels of each shown ball, set in onViewCreated; it must be set before
     * setAnimating builds its layout params.
     */
    public int ballSize;
    /**
     * Text size in pixels for ball numbers; a negative value makes getBallDrawable use half the
     * bitmap's smaller side instead.
     */
    public int ballTextSize;
    public LayoutInflater inflater;
    /**
     * Null until onCreateView finishes and null again after onDestroyView; refreshDraw returns
     * early while it is null.
     */
    public DrawBinding binding;
    /**
     * Root of the inflated layout; createBallAnimation looks the ball views up in it, so it must
     * be set first.
     */
    public RelativeLayout rootLayout;
    public BallImages resourceHelper;
    public SharedPreferences prefs;
    public ViewGroup container;

    public AdBannerView adView;
    public NativeAdHolder nativeAd;

    public MyApp app;
    /**
     * Host activity, held between onAttach and onDetach; setAnimating shows no numbers while it is
     * null.
     */
    public androidx.fragment.app.FragmentActivity activity;


    /**
     * AnimationDrawables built by collectBallViews, seven per call, which setAnimating stops or
     * starts.
     */
    public final ArrayList ballViewList = new ArrayList();


    /**
     * With animating false, stops every drawable in the given list, clears each gathered ball view
     * and shows a new draw. With animating true, adds seven fresh animations to the list through
     * collectBallViews and starts all of its drawables. The parameter shadows the field of the
     * same name: the parameter holds AnimationDrawables, while this.ballViews holds ImageViews.
     */
    public final void setAnimating(boolean animating, ArrayList ballViews) {
        if (!animating) {

            for (AnimationDrawable drawable : (ArrayList<AnimationDrawable>) ballViews) {
                drawable.stop();
            }

            ImageView ballImageView;
            // Clearing both image and background removes the animation frames installed by
            // createBallAnimation as well as any earlier number.
            for (ImageView ball : (ArrayList<ImageView>) this.ballViews) {
                ball.setImageDrawable(null);
                ball.setImageResource(0);
                ball.setBackground(null);
            }

            // Each pick from 1 to 49 is drawn again while it is already in the list, so the six
            // main numbers are distinct.
            Random r1 = new Random();
            ArrayList<Integer> result = new ArrayList<Integer>();
            for (int i = 0; i < 6; i++) {
                int num;
                do {
                    num = r1.nextInt(49) + 1;
                } while (result.contains(num));
                result.add(num);
            }
            // Only the six main numbers are sorted; the extra number is appended afterwards and
            // always sits at index 6. For example, picks 41, 3, 28, 17, 33, 12 become 3, 12, 17,
            // 28, 33, 41, and a seventh pick of 9 follows them unsorted.
            Collections.sort(result);

            // The seventh number is also drawn again until it differs from all six main numbers.
            Random r2 = new Random();
            int num2;
            do {
                num2 = r2.nextInt(49) + 1;
            } while (result.contains(num2));
            result.add(num2);

            // Each ball gets a square ballSize box with BallSpacing on its left and right; all
            // seven views share one params object.
            int spacing = (int) getResources().getDimension(R.dimen.BallSpacing);
            TableRow.LayoutParams params = new TableRow.LayoutParams(ballSize, ballSize);
            params.setMargins(spacing, ZERO_VALUE, spacing, ZERO_VALUE);

            // The package name only acts as a guard: while the fragment is detached, activity is
            // null and no ball images are set, although the views have already been cleared above.
            String packageName;
            if (activity != null) {
                packageName = activity.getPackageName();
            } else {
                packageName = null;
            }

            if (packageName != null) {
                for (int i = 0; i < result.size(); i++) {
                    // Maps list index to view, from index 0 to imDrawBall1 through index 6 to
                    // imDrawBall7, so the extra number lands on the last ball.
                    switch (i) {
                        case 6:
                            ballImageView = binding.imDrawBall7;
                            break;
                        case 5:
                            ballImageView = binding.imDrawBall6;
                            break;
                        case 4:
                            ballImageView = binding.imDrawBall5;
                            break;
                        case 3:
                            ballImageView = binding.imDrawBall4;
                            break;
                        case 2:
                            ballImageView = binding.imDrawBall3;
                            break;
                        case 1:
                            ballImageView = binding.imDrawBall2;
                            break;
                        default:
                            ballImageView = binding.imDrawBall1;
                            break;
                    }

                    // Labels are plain decimal numbers, so these drawables share the
                    // getBallDrawable cache with animation frames of the same number.
                    ballImageView.setImageDrawable(getBallDrawable(Integer.toString(result.get(i))));
                    ballImageView.setAdjustViewBounds(true);
                    ballImageView.setLayoutParams(params);
                }
            }

            result.toString();
        } else {
            // New animations are added before the start loop, so any drawables already in the list
            // are started as well.
            collectBallViews(ballViews);
            for (AnimationDrawable drawable : (ArrayList<AnimationDrawable>) ballViews) {
                drawable.start();
            }
        }
    }

    /**
     * Appends one new looping animation for each ball view, in ball order, to the given list.
     * Through createBallAnimation it also adds the seven ImageViews to the ballViews field.
     * rootLayout must already be set.
     */
    public final void collectBallViews(ArrayList ballViews) {
        ballViews.add(createBallAnimation(R.id.imDrawBall1));
        ballViews.add(createBallAnimation(R.id.imDrawBall2));
        ballViews.add(createBallAnimation(R.id.imDrawBall3));
        ballViews.add(createBallAnimation(R.id.imDrawBall4));
        ballViews.add(createBallAnimation(R.id.imDrawBall5));
        ballViews.add(createBallAnimation(R.id.imDrawBall6));
        ballViews.add(createBallAnimation(R.id.imDrawBall7));
    }

    /**
     * Re-rolls the draw: builds fresh animations for all seven balls, then at once stops them and
     * shows new numbers. It does nothing before onCreateView or after onDestroyView, while binding
     * is null.
     */
    public final void refreshDraw() {
        if (binding == null) {
            return;
        }
        collectBallViews(ballViewList);
        setAnimating(false, ballViewList);
    }

    /**
     * Builds a looping three-frame animation for the ball view with the given id and installs it
     * as that view's background. Each frame is an independent random number from 1 to 49 shown for
     * 100 ms, so frames may repeat. The view's image is cleared first so the background can show.
     */
    public final AnimationDrawable createBallAnimation(int resId) {
        AnimationDrawable result = new AnimationDrawable();

        ImageView imageView = rootLayout.findViewById(resId);
        imageView.setImageDrawable(null);
        imageView.setImageResource(0);

        for (int i = 0; i < 3; i++) {
            Random rand = new Random();
            int prize = rand.nextInt(49) + 1;
            result.addFrame(getBallDrawable(Integer.toString(prize)), 100);
        }
        imageView.setBackground(result);

        ballViews.add(imageView);

        // The drawable is read back from the view before it is set to loop; the returned object is
        // what setAnimating later stops or starts.
        result = (AnimationDrawable) imageView.getBackground();
        result.setOneShot(false);

        return result;
    }

    // -----------------------------Override------------------------------//

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so that setAnimating stops setting ball images once the fragment has no
        // activity.
        activity = null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The stored activity is used to create the banner ad, to show the consent dialog and as
        // the guard in setAnimating.
        activity = getActivity();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MyApp.instance must already exist here; prefs supplies the ad unit ids read in
        // onViewCreated.
        app = MyApp.instance;
        prefs = app.prefs;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_random, container, false);
        // i always holds the id of the view currently being looked up. When a lookup returns null,
        // control falls out of the nested checks and the exception names that view.
        int i = R.id.ad_view_container;
        FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(view,
                R.id.ad_view_container);
        if (adViewContainer != null) {
            i = R.id.btnToggle;
            ToggleButton btnToggle = (ToggleButton) ViewBindings.findChildViewById(view, R.id.btnToggle);
            if (btnToggle != null) {
                i = R.id.imDrawBall1;
                ImageView imDrawBall1 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall1);
                if (imDrawBall1 != null) {
                    i = R.id.imDrawBall2;
                    ImageView imDrawBall2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall2);
                    if (imDrawBall2 != null) {
                        i = R.id.imDrawBall3;
                        ImageView imDrawBall3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall3);
                        if (imDrawBall3 != null) {
                            i = R.id.imDrawBall4;
                            ImageView imDrawBall4 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall4);
                            if (imDrawBall4 != null) {
                                i = R.id.imDrawBall5;
                                ImageView imDrawBall5 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall5);
                                if (imDrawBall5 != null) {
                                    i = R.id.imDrawBall6;
                                    ImageView imDrawBall6 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall6);
                                    if (imDrawBall6 != null) {
                                        i = R.id.imDrawBall7;
                                        ImageView imDrawBall7 = (ImageView) ViewBindings.findChildViewById(view, R.id.imDrawBall7);
                                        if (imDrawBall7 != null) {
                                            i = R.id.nativeAd_view_container;
                                            FrameLayout nativeAdViewContainer = (FrameLayout) ViewBindings.findChildViewById(view,
                                                    R.id.nativeAd_view_container);
                                            if (nativeAdViewContainer != null) {
                                                i = R.id.refreshLayout;
                                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                                                        R.id.refreshLayout);
                                                if (refreshLayout != null) {
                                                    i = R.id.scrollView1;
                                                    NestedScrollView scrollView1 = (NestedScrollView) ViewBindings.findChildViewById(view,
                                                            R.id.scrollView1);
                                                    if (scrollView1 != null) {
                                                        i = R.id.tableRow3;
                                                        TableRow tableRow3 = (TableRow) ViewBindings.findChildViewById(view, R.id.tableRow3);
                                                        if (tableRow3 != null) {
                                                            i = R.id.textView2;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView2);
                                                            if (textView2 != null) {
                                                                i = R.id.tvHistoryTitle;
                                                                TextView tvHistoryTitle = (TextView) ViewBindings.findChildViewById(view,
                                                                        R.id.tvHistoryTitle);
                                                                if (tvHistoryTitle != null) {
                                                                    i = R.id.tvNotices;
                                                                    TextView tvNotices = (TextView) ViewBindings.findChildViewById(view,
                                                                            R.id.tvNotices);
                                                                    if (tvNotices != null) {
                                                                        // Every required child was found; the root is cast
                                                                        // to RelativeLayout, so the layout's root must be
                                                                        // one.
                                                                        binding = new DrawBinding((RelativeLayout) view,
                                                                                adViewContainer, btnToggle, imDrawBall1,
                                                                                imDrawBall2, imDrawBall3, imDrawBall4,
                                                                                imDrawBall5, imDrawBall6, imDrawBall7,
                                                                                nativeAdViewContainer, refreshLayout,
                                                                                scrollView1, tableRow3, textView2,
                                                                                tvHistoryTitle,
                                                                                tvNotices);
                                                                        rootLayout = (RelativeLayout) view;
                                                                        this.container = container;
                                                                        this.inflater = inflater;

                                                                        return rootLayout;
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
                    }
                }
            }
        }
        // Reached only when a child lookup failed; i holds the id of the missing view.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BallScaleHelper scaleHelper = BallScaleHelper.getInstance();

        // ----------------------------- initial all the views ---------------------
        if (binding != null) {
            binding.refreshLayout.setOnRefreshListener(new NativeAdBinder(this));

            // The toggle is unchecked before its listener is attached, so setting the initial
            // state does not fire the listener.
            binding.btnToggle.setChecked(false);
            binding.btnToggle.setOnCheckedChangeListener(new CheckedChangeListener(1, this));

            TextView disclaimer = binding.tvNotices;
            String text = getString(R.string.msg_drawdisclaimer);
            BallScaleHelper.setText(disclaimer, text);
        }

        // Ball text size and box size must be set before refreshDraw, at the end of this method,
        // paints the first draw.
        ballTextSize = (int) getResources().getDimension(R.dimen.BallFontSize);
        int baseSize = getResources().getInteger(R.integer.BallScaleFactor_Draw);
        ballSize = BallScaleHelper.toPixels(scaleHelper.scale(baseSize));
        resourceHelper = BallImages.getInstance();

        // onViewCreated can run again for the same fragment when its view is recreated, because
        // onDestroyView keeps adView. The old banner is destroyed before a new one replaces it.
        if (adView != null) {
            adView.destroy();
        }

        adView = new AdBannerView(activity);
        // The banner unit id is read from preferences under the random_id string key, with the
        // AdMob_latest_ID resource as the default when none is stored.
        String id = prefs.getString(getString(R.string.random_id), getString(R.string.AdMob_latest_ID));
        adView.setAdUnitId(id);
        // Loading is posted to the container's message queue, so it runs later instead of inside
        // onViewCreated.
        binding.adViewContainer.post(new LoadBanner(23, this));

        // The native ad is requested only when the draw preference is true.
        if (app.prefs.getBoolean("draw", false)) {
            String nativeId = prefs.getString(getString(R.string.nativeRandom_id), getString(R.string.AdMob_native_latest_ID));
            binding.nativeAdViewContainer.post(new LoadNativeAd(this, 18, nativeId));
        }

        refreshDraw();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Without ad consent, the GDPR dialog is shown and swiping on the main pager is turned
        // off; with consent, swiping is turned back on.
        if (!ConsentManager.getInstance(app).canRequestAds()) {
            app.showGdprDialog(activity);
        }
        // makes sure the shared state exists before the pager is updated
        DrawState.getInstance();
        DrawState.setPagerInputEnabled(ConsentManager.getInstance(app).canRequestAds());
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public final void onPause() {
        // The banner is paused before the fragment's own pause, the reverse of the order in
        // onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        if (adView != null) {
            // Views are detached from both containers and binding is nulled, so refreshDraw does
            // nothing until the next onCreateView; adView itself lasts until onDestroy.
            adView.removeAllViews();
        }

        if (binding != null) {
            binding.adViewContainer.removeAllViews();
            binding.nativeAdViewContainer.removeAllViews();
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Destroyed ads are nulled so that later lifecycle calls find nothing to pause or resume.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (rootLayout != null) {
            rootLayout = null;
        }
        super.onDestroy();
    }


    /**
     * Returns the ball image for a label, painting it once and reusing it from ballBitmaps after
     * that. The label picks the base image through BallImages. The number is drawn centred in
     * black bold text on a mutable ARGB_8888 copy, because Canvas can only draw on a mutable
     * bitmap.
     */
    public final BitmapDrawable getBallDrawable(String label) {
        BitmapDrawable cached = (BitmapDrawable) ballBitmaps.get(label);
        if (cached != null) {
            return cached;
        }
        int drawableId = resourceHelper.getDrawable(label);
        Bitmap base = BitmapFactory.decodeResource(getResources(), drawableId);
        Bitmap mutable = base.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);

        int w = mutable.getWidth();
        int h = mutable.getHeight();
        // With a negative ballTextSize the text is half the bitmap's smaller side, for example 50
        // for a 120 by 100 bitmap.
        if (ballTextSize < 0) {
            paint.setTextSize(Math.min(w, h) / 2);
        } else {
            paint.setTextSize(ballTextSize);
        }
        Canvas canvas = new Canvas(mutable);
        // Centres the text vertically, since ascent is negative: for h 100, ascent -46 and descent
        // 12, the baseline is 50 + 17 + 1 = 68.
        float baseline = h / 2.0f - (paint.ascent() + paint.descent()) / 2 + 1;
        canvas.drawText(label, w / 2.0f, baseline, paint);
        cached = new BitmapDrawable(getResources(), mutable);
        // Cached under the label, so later calls with the same label return this drawable even
        // after ballTextSize changes.
        ballBitmaps.put(label, cached);
        return cached;
    }


}
