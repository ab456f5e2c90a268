// Stand-in for the Mobile Ads SDK's native ad assets, under their long names.
package nativeads;

public interface LoadedNativeAd {
    String getHeadline();

    String getBody();

    String getCallToAction();

    Double getStarRating();

    String getAdvertiser();

    String getPrice();

    String getStore();
}
