// Stand-in for the Mobile Ads SDK's ad request: built once, handed to the loads.
package ads;

import requests.RequestBuilder;

public final class AdRequest {
    public final RequestBuilder data;

    public AdRequest(RequestBuilder builder) {
        this.data = builder;
    }
}
