/*
 * Answers a dialog click by showing the privacy options form, whichever button was pressed and
 * whatever the kind.
 */
package components;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import privacy.PrivacyOptionsHelper;

/** Kind 2: the GDPR dialog's yes opens the consent form again. */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityDialogListener(int kind, FragmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The helper is built on the first click with this activity and kept in the static field,
        // so later clicks reuse it.
        if (PrivacyOptionsHelper.instance == null) {
            PrivacyOptionsHelper.instance = new PrivacyOptionsHelper(activity);
        }
        PrivacyOptionsHelper.instance.showPrivacyOptionsForm(activity);
    }
}
