// Stand-in for the Mobile Ads SDK's listener of a loaded native ad, under its short name.
package n4;

import com.google.android.gms.internal.ads.mn;

public interface b_2 {
    void a(mn ad);
}
