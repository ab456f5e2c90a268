// Stand-in for the Mobile Ads SDK's video of a native ad; the placeholder ads have none.
package g4;

public final class y1_2 {
}
