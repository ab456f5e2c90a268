// Stand-in for the Mobile Ads SDK's client side of a loaded interstitial: it holds the callback
// that its show reports to.
package adclient;

public final class AdManagerClient {
    public FullScreenCallbackAdapter adapter;

    public void setFullScreenCallback(FullScreenCallbackAdapter adapter) {
        this.adapter = adapter;
    }
}
