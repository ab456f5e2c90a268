// Stand-in for the consent SDK's (UMP) consent information and its consent form. Nothing is
// fetched: consent is required where consentRegion says so (the SDK's region check), the form is a
// plain dialog, and the choice is stored as IAB TCF strings in the default shared preferences, as
// a consent tool does.
package services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.util.Arrays;

import consent.ConsentOptions;
import executors.ExecutorWrapper;

public class ConsentInfo {

    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    /** Stands in for the SDK's region check: true where GDPR applies and consent is required. */
    public static boolean consentRegion;

    public interface OnUpdateSuccess {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnUpdateFailure {
        void onConsentInfoUpdateFailure(String error);
    }

    public interface OnFormDismissed {
        void onConsentFormDismissed(String error);
    }

    public final Object lock = new Object();
    public boolean updateRequested;
    public ConsentOptions requestParameters;
    public final ExecutorWrapper loader = new ExecutorWrapper(this);
    public int status = UNKNOWN;

    public int getConsentStatus() {
        return status;
    }

    /** The update the loader runs: the region and a stored choice give the status. */
    public void update(Activity activity, OnUpdateSuccess onSuccess) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        synchronized (lock) {
            prefs.edit().putInt("IABTCF_gdprApplies", consentRegion ? 1 : 0).commit();
            if (!consentRegion) {
                status = NOT_REQUIRED;
            } else {
                status = prefs.getString("IABTCF_PurposeConsents", "").startsWith("1") ? OBTAINED : REQUIRED;
            }
            updateRequested = false;
        }
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public void loadAndShowConsentFormIfRequired(Activity activity, OnFormDismissed onDismissed) {
        if (status == REQUIRED) {
            showForm(activity, onDismissed);
        } else {
            onDismissed.onConsentFormDismissed(null);
        }
    }

    public void showPrivacyOptionsForm(Activity activity, OnFormDismissed onDismissed) {
        showForm(activity, onDismissed);
    }

    private void showForm(Activity activity, OnFormDismissed onDismissed) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setMessage("Allow personalised content and ads?")
                .setPositiveButton("Consent", (dialog, which) -> {
                    storeChoice(activity, true);
                    onDismissed.onConsentFormDismissed(null);
                })
                .setNegativeButton("Do not consent", (dialog, which) -> {
                    storeChoice(activity, false);
                    onDismissed.onConsentFormDismissed(null);
                })
                .setCancelable(false)
                .show();
    }

    private void storeChoice(Context context, boolean consent) {
        char[] purposes = new char[11];
        char[] vendors = new char[1000];
        Arrays.fill(purposes, consent ? '1' : '0');
        Arrays.fill(vendors, consent ? '1' : '0');
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", new String(purposes))
                .putString("IABTCF_PurposeLegitimateInterests", new String(purposes))
                .putString("IABTCF_VendorConsents", new String(vendors))
                .putString("IABTCF_VendorLegitimateInterests", new String(vendors))
                .commit();
        synchronized (lock) {
            status = consent ? OBTAINED : REQUIRED;
        }
    }
}
