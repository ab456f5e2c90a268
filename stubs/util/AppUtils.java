// Stand-in for the Play services helpers the app calls: argument and main-thread checks, and a
// drawable lookup that hands on to ContextCompat.
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public final class AppUtils {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
