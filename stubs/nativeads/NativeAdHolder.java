// Stand-in for the Mobile Ads SDK's native ad type the Draw page holds.
package nativeads;

public abstract class NativeAdHolder extends NativeAd {
}
