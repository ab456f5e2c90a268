package app.analysis;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.internal.ads.hq;

import callbacks.RefreshCallback;
import rating.AppRater;

import net.gallatia.uk49s.MainActivity;

/**
 * whoAmI selects the action, and tag must match it: 0 needs a LatestFragment, 1 a MainActivity,
 * and any other value an Activity. Otherwise the cast throws.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int whoAmI;   //Who am I? Defined by caller.
    public final Object tag;   //tag object

    /**
     * Puts the click-caller's id inside this listener obj
     * @param callerID - the caller's id/tag int value.
     * @param callerTag - the caller's object.
     */
    public DialogClickListener2(final int callerID, final Object callerTag) {
        this.whoAmI = callerID;    // Who am I? Defined by caller.
        this.tag = callerTag;      // tag the caller's holder
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (whoAmI) {
            case 0:    //defined in LatestFragment holder
                final LatestFragment jLatestFragment = (LatestFragment) tag;
                // The notification permission is only requested at runtime since API level 33
                if (Build.VERSION.SDK_INT >= 33) {
                    // Request code 0 identifies this request when the permission result comes
                    // back.
                    ActivityCompat.requestPermissions(jLatestFragment.activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
                }
                // dismiss the dialog
                dialog.dismiss();
                break;

            case 1: //defined in MainActivity holder
                final MainActivity jMainActivity = (MainActivity) tag;
                final AdStateHolder holder = AdStateHolder.getInstance();
                hq mInterstitialAd = holder.ad;
                // The interstitial is shown only if one is loaded. Otherwise the click does
                // nothing, and the dialog is not dismissed here.
                if (mInterstitialAd != null) {
                    mInterstitialAd.b(jMainActivity, new RefreshCallback(25, holder));
                }
                break;

            default:
                final Activity hostActivity = (Activity) tag;
                // Ask the user to rate the application
                if (AppRater.instance == null) {
                    AppRater.instance = new AppRater(hostActivity);
                }
                AppRater.instance.show(hostActivity);
                break;
        }
    }
}
