/*
 * Serves as both the pull-to-refresh listener and the native ad load callback for a DrawFragment.
 * onNativeAdLoaded calls a() on the previous ad, stores the new ad in fragment.nativeAd, and
 * inflates the ad layout. When the fragment can show it, each asset view is registered, then
 * filled or hidden depending on whether the ad supplies that asset. Media content and a video
 * callback are attached when they are present. onRefresh calls refreshDraw and then stops the
 * refresh spinner.
 */
package app.analysis;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ch;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.mn;

import nativeads.MediaContent;
import nativeads.Video;
import nativeads.VideoController;

import adlog.AdLogger;

import java.util.Objects;

import nativeads.NativeAd;
import nativeads.NativeAdLoadListener;

import net.gallatia.uk49s.R;

/**
 * Puts a loaded native ad into DrawFragment's native ad container, and ends its pull-to-refresh
 * through onRefresh().
 */
public final class NativeAdBinder implements SwipeRefreshLayout.OnRefreshListener, NativeAdLoadListener
{
	/**
	 * The fragment whose binding, inflater, container and nativeAd field this listener reads and
	 * writes.
	 */
	public final DrawFragment fragment;

	public NativeAdBinder(DrawFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * The new ad is stored in the fragment even when it is not shown. It is bound only while
	 * binding exists and the fragment is neither removing nor detached. The container is emptied
	 * before the new view is added, so at most one ad view stays there.
	 */
	@Override
	public final void onNativeAdLoaded(mn mnVar)
	{
		DrawFragment drawFragment = fragment;
		NativeAd nativeAd = drawFragment.nativeAd;

		if(nativeAd != null)
		{
			nativeAd.a();
		}

		drawFragment.nativeAd = mnVar;
		// The layout is inflated even when the checks below fail, in which case the view is simply
		// dropped.
		NativeAdView nativeAdView = (NativeAdView) drawFragment.inflater.inflate(R.layout.ads_native_draw_layout, 
				drawFragment.container, false);

		if(drawFragment.binding != null && !drawFragment.isRemoving() && !drawFragment.isDetached())
		{
			NativeAd nativeAd2 = drawFragment.nativeAd;
			((MediaView) nativeAdView.findViewById(R.id.ad_media)).setOnHierarchyChangeListener(new listeners.DrawListener(1, drawFragment));

			// All asset views are registered before setNativeAd is called further down, after they
			// have been filled.
			nativeAdView.setMediaView((MediaView)nativeAdView.findViewById(R.id.ad_media));
			nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
			nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
			nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
			nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
			nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
			nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
			nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
			nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
			View headline = nativeAdView.getHeadlineView();
			// requireNonNull makes a layout without one of these ids fail at once with a
			// NullPointerException instead of later.
			Objects.requireNonNull(headline);
			((TextView) headline).setText(nativeAd2.e());

			if(nativeAd2.c() == null)
			{
				View body = nativeAdView.getBodyView();
				Objects.requireNonNull(body);
				// Visibility 4 is INVISIBLE, so a missing body keeps its space, while the other
				// missing assets use 8 (GONE) and collapse.
				body.setVisibility(4);
			}
			else
			{
				View body = nativeAdView.getBodyView();
				Objects.requireNonNull(body);
				body.setVisibility(0);
				((TextView) nativeAdView.getBodyView()).setText(nativeAd2.c());
			}

			if(nativeAd2.d() == null)
			{
				View cta = nativeAdView.getCallToActionView();
				Objects.requireNonNull(cta);
				cta.setVisibility(8);
			}
			else
			{
				View cta = nativeAdView.getCallToActionView();
				Objects.requireNonNull(cta);
				cta.setVisibility(0);
				((Button) nativeAdView.getCallToActionView()).setText(nativeAd2.d());
			}

			mn ogNativeAd = (mn) nativeAd2;

			if(ogNativeAd.c == null)
			{
				View icon = nativeAdView.getIconView();
				Objects.requireNonNull(icon);
				icon.setVisibility(8);
			}
			else
			{
				View icon = nativeAdView.getIconView();
				Objects.requireNonNull(icon);
				((ImageView) icon).setImageDrawable(ogNativeAd.c.b);
				nativeAdView.getIconView().setVisibility(0);
			}

			if(nativeAd2.g() == null)
			{
				View stars = nativeAdView.getStarRatingView();
				Objects.requireNonNull(stars);
				stars.setVisibility(8);
			}
			else
			{
				View stars = nativeAdView.getStarRatingView();
				Objects.requireNonNull(stars);
				((RatingBar) stars).setRating(nativeAd2.g().floatValue());
				nativeAdView.getStarRatingView().setVisibility(0);
			}

			if(nativeAd2.b() == null)
			{
				View advertiser = nativeAdView.getAdvertiserView();
				Objects.requireNonNull(advertiser);
				advertiser.setVisibility(8);
			}
			else
			{
				View advertiser = nativeAdView.getAdvertiserView();
				Objects.requireNonNull(advertiser);
				((TextView) advertiser).setText(nativeAd2.b());
				nativeAdView.getAdvertiserView().setVisibility(0);
			}

			if(nativeAd2.f() == null)
			{
				View price = nativeAdView.getPriceView();
				Objects.requireNonNull(price);
				price.setVisibility(8);
			}
			else
			{
				View price = nativeAdView.getPriceView();
				Objects.requireNonNull(price);
				((TextView) price).setText(nativeAd2.f());
				nativeAdView.getPriceView().setVisibility(0);
			}

			if(nativeAd2.h() == null)
			{
				View store = nativeAdView.getStoreView();
				Objects.requireNonNull(store);
				store.setVisibility(8);
			}
			else
			{
				View store = nativeAdView.getStoreView();
				Objects.requireNonNull(store);
				((TextView) store).setText(nativeAd2.h());
				nativeAdView.getStoreView().setVisibility(0);
			}

			// Called only after every asset view has been set up, so the ad sees the final views.
			nativeAdView.setNativeAd(nativeAd2);
			li ogNativeAdData = ogNativeAd.a;

			MediaContent mediaContent = null;

			// A RemoteException from j() leaves mediaContent null, so the media view is hidden
			// below as if the ad had no media.
			try
			{
				if(ogNativeAdData.j() != null)
				{
					mediaContent = new MediaContent(ogNativeAdData.j());
				}
			}
			catch(RemoteException e)
			{
				AdLogger.logError("", e);
			}

			if(mediaContent != null)
			{
				MediaView mediaView = nativeAdView.getMediaView();
				Objects.requireNonNull(mediaView);
				mediaView.setMediaContent(mediaContent);
				VideoController videoController = mediaContent.b;
				ch videoProxy = mediaContent.a;

				// A failure here is only logged; the media content set above stays in place.
				try
				{
					if(videoProxy.d() != null)
					{
						videoController.F(videoProxy.d());
					}
				}
				catch(RemoteException e)
				{
					AdLogger.logError("Exception occurred while getting video controller", e);
				}

				boolean hasVideo = false;
				Object videoLock = videoController.s;

				synchronized(videoLock)
				{
					Video currentState = (Video) videoController.t;
					if(currentState != null)
					{
						hasVideo = true;
					}
				}

				// The video callback is registered outside the synchronized block, using only the
				// result of the null check made inside it.
				if(hasVideo)
				{
					VideoCallbacks videoLifecycle = new VideoCallbacks(drawFragment);
					videoController.B(videoLifecycle);
				}
			}
			else
			{
				View mediaViewView = nativeAdView.getMediaView();
				Objects.requireNonNull(mediaViewView);
				// Visibility 8 is GONE, so an ad without media takes no space for it.
				mediaViewView.setVisibility(8);
			}

			((FrameLayout) drawFragment.binding.nativeAdViewContainer).removeAllViews();
			((FrameLayout) drawFragment.binding.nativeAdViewContainer).addView(nativeAdView);
		}
	}

	@Override
	public final void onRefresh()
	{
		int id = DrawFragment.ZERO_VALUE;
		DrawFragment drawFragment = fragment;
		// setRefreshing(false) follows as soon as refreshDraw returns, so the spinner stops
		// whether or not refreshDraw has finished loading.
		drawFragment.refreshDraw();
		((SwipeRefreshLayout) drawFragment.binding.refreshLayout).setRefreshing(false);
	}
}
