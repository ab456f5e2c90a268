package androidx.activity.result;

import android.content.Intent;

/** Thin adapter: an ActivityResult under short names: r the result code, s the data. */
public final class b_2 {
    public final int r;
    public final Intent s;

    public b_2(ActivityResult result) {
        this.r = result.getResultCode();
        this.s = result.getData();
    }
}
