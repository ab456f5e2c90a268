// Stand-in for the Mobile Ads SDK's ad personalization setting.
package ads;

public enum PersonalizationState {
    DEFAULT
}
