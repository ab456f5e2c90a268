package config;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestListener;

/** Thin adapter: Glide's RequestListener for drawables under the name the app implements. */
public interface ConfigSupplier extends RequestListener<Drawable> {
}
