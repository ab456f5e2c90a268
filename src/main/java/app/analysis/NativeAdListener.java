package app.analysis;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.mn;

import java.util.Objects;

import nativeads.LoadedNativeAd;
import nativeads.NativeAdLoadListener;

import net.gallatia.uk49s.R;

/**
 * Serves a LatestFragment both as its pull-to-refresh listener and as the receiver of loaded
 * native ads.
 */
public final class NativeAdListener implements SwipeRefreshLayout.OnRefreshListener, NativeAdLoadListener {

    // The fragment holding the loaded NativeAd
    public final LatestFragment holder;

    public NativeAdListener(LatestFragment jCaller) {
        this.holder = jCaller;
    }

    //-----------------------------------------------------------------------------

    // Called after a native ad is loaded to notify that this
    // ad was received without error.
    @Override
    public final void onNativeAdLoaded(mn ad) {

        // If a native ad is already displayed, destroy it.
        if (holder.nativeAd != null) holder.nativeAd.destroy();

        // Store the ad for this position.
        holder.nativeAd = ad;
        // Show the ad
        final NativeAdView adView = (NativeAdView) holder.inflater.inflate(R.layout.ads_native_latest_layout, holder.container, false);
        // The new ad is stored even when it is not shown, so the next load can destroy it. It is
        // placed only while the binding exists and the fragment is neither removing nor detached.
        if (holder.binding != null && !holder.isRemoving() && !holder.isDetached()) {
            populateNativeAdView(holder.nativeAd, adView);
            // Earlier ad views are removed, so the container holds a single ad.
            holder.binding.nativeAdViewContainer.removeAllViews();
            holder.binding.nativeAdViewContainer.addView(adView);
        }
    }

    //-----------------------------------------------------------------------------

    // Called when the user pulls down to refresh.
    @Override
    public final void onRefresh() {
        // The data reload is requested before the refresh spinner is stopped.
        holder.refreshData();

        // Stop refresh animation
        holder.binding.refreshLayout.setRefreshing(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Populates a {@link NativeAdView} with the data from a given
     * {@link LoadedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private void populateNativeAdView(LoadedNativeAd nativeAd, NativeAdView adView) {

        // Set the headline view.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        // Set other ad assets.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Retails asset additions
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        if (nativeAd.getHeadline() == null) {
            // requireNonNull throws NullPointerException if the layout lacks the matching asset
            // view. The same holds for each asset below.
            Objects.requireNonNull(adView.getHeadlineView()).setVisibility(View.GONE);
        } else if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // These assets aren't guaranteed to be in every ad, so it's important to check before trying to display them.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // Every asset is explicitly shown or hidden, so the result depends only on this ad's
        // fields.
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon is read from the mn field c, so nativeAd must be an mn, or the cast throws
        // ClassCastException.
        ln icon = ((mn) nativeAd).c;
        if (icon == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(icon.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Fill-in the new assets
        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getPriceView())).setText(nativeAd.getPrice());
            adView.getPriceView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getStoreView())).setText(nativeAd.getStore());
            adView.getStoreView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this ad and that the view may now be rendered.
        adView.setNativeAd(nativeAd);
    }
}
