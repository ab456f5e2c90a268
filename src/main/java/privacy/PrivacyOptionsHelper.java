package privacy;

import android.app.Activity;
import android.content.Context;

import listeners.PairCallback;
import services.ConsentInfo;

/** Holds the consent information and opens the consent form again (privacy settings, the GDPR dialog's yes). */
public final class PrivacyOptionsHelper {

    public static PrivacyOptionsHelper instance;

    public final ConsentInfo consentInformation;

    public PrivacyOptionsHelper(Context context) {
        consentInformation = new ConsentInfo();
    }

    /** Navigation follows the new choice once the form closes (activity is the MainActivity). */
    public void showPrivacyOptionsForm(Activity activity) {
        consentInformation.showPrivacyOptionsForm(activity, new PairCallback(this, 9, activity));
    }
}
