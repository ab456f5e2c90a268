// Stand-in for the Mobile Ads SDK's load error; the stand-in loads never fail.
package ads;

public final class LoadAdError {
    public String details;
}
