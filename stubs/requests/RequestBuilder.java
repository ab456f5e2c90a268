// Stand-in for the Mobile Ads SDK's ad request builder; the stand-in requests carry nothing.
package requests;

public final class RequestBuilder {
    public RequestBuilder(int kind) {
    }
}
