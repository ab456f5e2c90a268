package base;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.j4_2;
import androidx.fragment.app.w_2;
import androidx.lifecycle.Lifecycle;

/**
 * Thin adapter: the activity state the app reads under these names (the lifecycle its fragments
 * follow, the result registry and its request-code counter, the decor action bar).
 */
public class BaseActivity extends w_2 {
    public final Lifecycle fragmentLifecycle = getLifecycle();
    public final ActivityResultRegistry resultRegistry = getActivityResultRegistry();
    public final AtomicInteger nextRequestCode = new AtomicInteger();

    /** The support action bar with its decor toolbar, or null when the theme has none. */
    public final ActionBarDelegate getDecorActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        }
        return new ActionBarDelegate(actionBar, new j4_2(actionBar, findViewById(androidx.appcompat.R.id.action_bar)));
    }
}
