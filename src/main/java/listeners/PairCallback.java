package listeners;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import net.gallatia.uk49s.MainActivity;
import privacy.PrivacyOptionsHelper;
import services.ConsentInfo;

/**
 * Callbacks that carry two objects; kind decides what each does.
 * 8 (MainActivity, its TabLayout): observes DrawState.drawLiveData; while it is true (a draw is
 * running) the tabs are off, otherwise they follow consent.
 * 9 (PrivacyOptionsHelper, MainActivity): consent information updated, the consent form is shown
 * where required; once it closes, navigation follows the stored consent.
 */
public final class PairCallback implements Observer, ConsentInfo.OnUpdateSuccess, ConsentInfo.OnFormDismissed {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairCallback(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onChanged(Object value) {
        // kind 8
        MainActivity activity = (MainActivity) first;
        MainActivity.setTabsEnabled((TabLayout) second, !(Boolean) value && activity.consentManager.canShowAds());
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // kind 9
        ((PrivacyOptionsHelper) first).consentInformation.loadAndShowConsentFormIfRequired((MainActivity) second, this);
    }

    @Override
    public void onConsentFormDismissed(String error) {
        // kind 9
        MainActivity activity = (MainActivity) second;
        activity.setNavigationEnabled((ViewPager2) activity.binding.viewPager, (TabLayout) activity.binding.mainTabs,
                activity.consentManager.canShowAds());
    }
}
