// Stand-in for the Mobile Ads SDK's show error; the stand-in ads never fail to show.
package aderror;

public final class AdError {
}
