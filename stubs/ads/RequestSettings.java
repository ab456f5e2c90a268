// Stand-in for the Mobile Ads SDK's global request settings (content ratings, test devices,
// personalization); the stand-in ads need none of them.
package ads;

import java.util.List;

public final class RequestSettings {
    public RequestSettings(int childDirected, int underAgeOfConsent, String maxContentRating,
            List<String> testDeviceIds, PersonalizationState personalization) {
    }
}
