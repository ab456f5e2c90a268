// Stand-in for the Mobile Ads SDK's video of a native ad; the placeholder ads have none.
package nativeads;

public final class Video {
}
