// Thin adapter: the app calls androidx ResourcesCompat under this name.
package compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class DrawableResources {
	public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
		return ResourcesCompat.getDrawable(res, id, theme);
	}
}
