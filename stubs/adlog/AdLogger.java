// Stand-in for the Mobile Ads SDK's error log.
package adlog;

import android.util.Log;

public final class AdLogger {
    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
