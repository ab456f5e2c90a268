/*
 * Decides from consent values in the default shared preferences whether ads may be shown. Outside
 * GDPR the answer is yes; under it, canShowAds combines purpose strings with Google's vendor flags
 * through the static helpers, which each read single positions. A missing string defaults to empty
 * and so fails every check.
 */
package platform;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the IAB TCF consent strings a consent tool stores in the default shared preferences.
 * Each string holds '1' or '0' per purpose or vendor, position 1 first; Google's vendor id is 755.
 */
public class NetworkStatus {

    public final SharedPreferences prefs;

    public NetworkStatus(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static NetworkStatus getInstance(Context context) {
        return new NetworkStatus(context);
    }

    public boolean isGdprApplied() {
        // A missing key reads as 0, so a device that never stored the flag counts as outside GDPR.
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1;
    }

    /** Outside GDPR always; under it, consent to purpose 1 and consent or legitimate interest for 2, 7, 9 and 10. */
    public boolean canShowAds() {
        if (!isGdprApplied()) return true;
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        String purposeInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
        // The vendor flags are read once here and reused for every purpose checked below.
        boolean hasVendorConsent = hasFlag(prefs.getString("IABTCF_VendorConsents", ""), 755);
        boolean hasVendorInterest = hasFlag(prefs.getString("IABTCF_VendorLegitimateInterests", ""), 755);
        return hasPurposes(purposeConsents, Arrays.asList(1), hasVendorConsent)
                && hasPurposesOrInterests(Arrays.asList(2, 7, 9, 10), purposeConsents, purposeInterests,
                hasVendorConsent, hasVendorInterest);
    }

    public static boolean hasFlag(String flags, int position) {
        // Positions are 1-based and must be 1 or more: position 755 needs at least 755 characters
        // and reads index 754, while a shorter string, such as the empty default, gives false
        // instead of throwing.
        return flags.length() >= position && flags.charAt(position - 1) == '1';
    }

    public static boolean hasPurposes(String purposeConsents, List<Integer> purposes, boolean hasVendorConsent) {
        for (int purpose : purposes) {
            if (!hasFlag(purposeConsents, purpose)) return false;
        }
        // Vendor consent decides only after every listed purpose passes; with an empty list it
        // alone decides.
        return hasVendorConsent;
    }

    public static boolean hasPurposesOrInterests(List<Integer> purposes, String purposeConsents, String purposeInterests,
                                                 boolean hasVendorConsent, boolean hasVendorInterest) {
        for (int purpose : purposes) {
            boolean consented = hasFlag(purposeConsents, purpose) && hasVendorConsent;
            boolean interested = hasFlag(purposeInterests, purpose) && hasVendorInterest;
            // A purpose passes on either route: purpose 7 at '0' in consents but '1' in interests
            // passes when vendor interest is true.
            if (!consented && !interested) return false;
        }
        return true;
    }
}
