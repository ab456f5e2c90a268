package base;

import androidx.fragment.app.FragmentManager;

/** Thin adapter: l() is the support fragment manager. */
public class CompatActivity extends BaseActivity {
    public final FragmentManager l() {
        return getSupportFragmentManager();
    }
}
