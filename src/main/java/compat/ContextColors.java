package compat;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Thin adapter: ContextCompat/ActivityCompat under the name the app calls. */
public final class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
