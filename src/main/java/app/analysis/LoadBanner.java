/*
 * Maps a kind number to one page class, casts the stored page to it and hands that page's binding
 * container and banner to showBanner, which sizes the banner to the container, attaches it and
 * starts a load. Kind and page are fixed at construction, so each instance serves one page; a kind
 * outside 16 to 23 does nothing.
 */
package app.analysis;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ads.AdBannerController;
import ads.AdRequest;
import net.gallatia.uk49s.MyApp;
import requests.RequestBuilder;

/**
 * The banner runnable each page posts to its ad container once it has a view: 16 colour, 17
 * combination, 18 hot/cool, 19 odd/even, 20 chart, 21 history, 22 latest, 23 draw. The page's
 * banner is sized to the laid-out container, put into it and loaded; a page whose view is gone by
 * then is skipped.
 */
public final class LoadBanner implements Runnable {
    /**
     * Selects the case in run, and it must match the class of page, or the cast there throws
     * ClassCastException.
     */
    public final int kind;
    public final Object page;

    public LoadBanner(int kind, Object page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                AnalysisColourFragment f = (AnalysisColourFragment) page;
                // With a null binding there is no container, so the banner is neither attached nor
                // loaded.
                if (f.binding != null) showBanner(f, f.binding.adViewContainer, f.adBanner);
                break;
            }
            case 17: {
                CombinationFragment f = (CombinationFragment) page;
                if (f.binding != null) showBanner(f, (FrameLayout) f.binding.adViewContainer, f.adView);
                break;
            }
            case 18: {
                HotCoolFragment f = (HotCoolFragment) page;
                if (f.binding != null) showBanner(f, f.binding.adViewContainer, f.adView);
                break;
            }
            case 19: {
                OddEvenFragment f = (OddEvenFragment) page;
                if (f.binding != null) showBanner(f, f.binding.adContainer, f.adBanner);
                break;
            }
            case 20: {
                ChartFragment f = (ChartFragment) page;
                if (f.binding != null) showBanner(f, (FrameLayout) f.binding.adViewContainer, f.adBanner);
                break;
            }
            case 21: {
                HistoryFragment f = (HistoryFragment) page;
                if (f.binding != null) showBanner(f, f.binding.adViewContainer, f.adView);
                break;
            }
            case 22: {
                LatestFragment f = (LatestFragment) page;
                if (f.binding != null) showBanner(f, f.binding.adViewContainer, f.bannerAdView);
                break;
            }
            case 23: {
                DrawFragment f = (DrawFragment) page;
                if (f.binding != null) showBanner(f, f.binding.adViewContainer, f.adView);
                break;
            }
        }
    }

    private static void showBanner(Fragment fragment, FrameLayout container, AdBannerController banner) {
        // The size is worked out from the container as laid out, so it is set before the banner is
        // attached and loaded.
        banner.setAdSize(MyApp.instance.getAdSize(fragment.getActivity(), container));
        // Clearing first leaves the banner as the container's only child; if it was already there,
        // this detaches it so addView does not fail on a view that still has a parent.
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd(new AdRequest(new RequestBuilder(17)));
    }
}
