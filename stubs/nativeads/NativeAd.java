// Stand-in for the Mobile Ads SDK's native ad under its short names: a destroy, b advertiser,
// c body, d call to action, e headline, f price, g star rating, h store.
package nativeads;

public abstract class NativeAd implements LoadedNativeAd {
    public abstract void a();
    public abstract String b();
    public abstract String c();
    public abstract String d();
    public abstract String e();
    public abstract String f();
    public abstract Double g();
    public abstract String h();

    public void destroy() { a(); }
    public String getAdvertiser() { return b(); }
    public String getBody() { return c(); }
    public String getCallToAction() { return d(); }
    public String getHeadline() { return e(); }
    public String getPrice() { return f(); }
    public Double getStarRating() { return g(); }
    public String getStore() { return h(); }
}
