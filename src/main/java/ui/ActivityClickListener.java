package ui;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.hq;

import app.analysis.AdStateHolder;
import callbacks.RefreshCallback;
import net.gallatia.uk49s.MainActivity;

/**
 * Kind 1, the advanced features dialog's positive button: shows the rewarded ad AdStateHolder
 * holds; its earned reward reaches RefreshCallback kind 25. With no ad loaded the click does nothing.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public ActivityClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdStateHolder holder = AdStateHolder.getInstance();
        hq ad = holder.ad;
        if (ad != null) {
            ad.b(activity, new RefreshCallback(25, holder));
        }
    }
}
