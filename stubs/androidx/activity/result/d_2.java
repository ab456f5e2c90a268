package androidx.activity.result;

import android.content.Intent;

/** Thin adapter: an ActivityResultLauncher whose a0 launches. */
public final class d_2 {
    private final ActivityResultLauncher<Intent> launcher;

    public d_2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void a0(Intent intent) {
        launcher.launch(intent);
    }
}
