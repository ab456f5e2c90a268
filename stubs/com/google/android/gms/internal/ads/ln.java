// Stand-in for the Mobile Ads SDK's native ad image: b is its drawable.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public final class ln {
    public final Drawable b;

    public ln(Drawable b) {
        this.b = b;
    }
}
