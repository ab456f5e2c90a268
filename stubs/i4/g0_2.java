// Stand-in for the Mobile Ads SDK's error log (native ads).
package i4;

import android.util.Log;

public final class g0_2 {
    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
