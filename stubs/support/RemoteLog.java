// Stand-in for the Mobile Ads SDK's remote-call error log.
package support;

import android.util.Log;

public final class RemoteLog {
    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
