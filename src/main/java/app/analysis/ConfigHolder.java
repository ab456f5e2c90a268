/*
 * Glide request listener for chart images that hides the progress bar of the host activity when a
 * load ends, whether it failed or succeeded. It holds the ChartFragment rather than the activity,
 * so mainActivity is read at callback time and may be null by then.
 */
package app.analysis;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ConfigHolder implements RequestListener<Drawable> {
    public final ChartFragment config;

    public ConfigHolder(ChartFragment config) {
        this.config = config;
    }

    // The chart load has ended either way: the progress bar is hidden and Glide shows the result.
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (config.mainActivity != null) config.mainActivity.setProgressVisible(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (config.mainActivity != null) config.mainActivity.setProgressVisible(false);
        return false;
    }

}
