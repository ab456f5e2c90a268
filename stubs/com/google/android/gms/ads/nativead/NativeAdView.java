// Stand-in for the Mobile Ads SDK's native ad view: it keeps the asset views it is given; the app
// fills the views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import nativeads.LoadedNativeAd;

public final class NativeAdView extends FrameLayout {
    private View headline, body, callToAction, icon, price, starRating, store, advertiser;
    private MediaView media;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headline = view; }
    public void setBodyView(View view) { body = view; }
    public void setCallToActionView(View view) { callToAction = view; }
    public void setIconView(View view) { icon = view; }
    public void setPriceView(View view) { price = view; }
    public void setStarRatingView(View view) { starRating = view; }
    public void setStoreView(View view) { store = view; }
    public void setAdvertiserView(View view) { advertiser = view; }
    public void setMediaView(MediaView view) { media = view; }

    public View getHeadlineView() { return headline; }
    public View getBodyView() { return body; }
    public View getCallToActionView() { return callToAction; }
    public View getIconView() { return icon; }
    public View getPriceView() { return price; }
    public View getStarRatingView() { return starRating; }
    public View getStoreView() { return store; }
    public View getAdvertiserView() { return advertiser; }
    public MediaView getMediaView() { return media; }

    /**
     * The ad is ignored here, unlike the Mobile Ads SDK, whose view registers the native ad so
     * that clicks and impressions on its asset views are tracked.
     */
    public void setNativeAd(LoadedNativeAd nativeAd) { }
}
