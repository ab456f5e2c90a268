/*
 * Acts for MainActivity as LiveData observer, tab configurer and activity result callback.
 * configureTab sets each tab's title, icon and tag from parallel arrays indexed by tab position.
 * onChanged turns an observed Boolean into advanced-option visibility or, for types 3 and 4, a
 * rewarded ad request built with AdStateHolder and RewardedLoadCallback.
 */
package app.analysis;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;

import com.google.android.gms.internal.ads.hq;
import com.google.android.material.tabs.TabLayout;

import net.gallatia.uk49s.MainActivity;
import net.gallatia.uk49s.R;
import tabs.TabConfigurer;
import tabs.TabEntry;
import tabs.TabEntryView;

/**
 * One class serves several callbacks, and type decides what onChanged does.
 */
public final class MainActivityCallback implements Observer, TabConfigurer, ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;
    /**
     * Selects the onChanged branch: 0, 3 and 4 have their own handlers, and any other value shows
     * or hides the advanced options directly.
     */
    public final int type;

    public MainActivityCallback(MainActivity activity, int n) {
        this.type = n;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        processResult(result);
    }

    /**
     * Only a RESULT_OK result whose extras have PrefChanged set to true finishes the
     * activity and starts the app's launch intent again, so the changed preferences are read
     * afresh.
     */
    private void processResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getBooleanExtra("PrefChanged", false)) {
                    Intent refreshIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    activity.finish();
                    System.gc();
                    activity.startActivity(refreshIntent);
                }
            }
        }
    }

    @Override
    public final void configureTab(TabEntry tab, int position) {
        int[] tabTitles = MainActivity.tabTitles;
        // MainActivity.tabTitles, MainActivity.tabIcons and DrawState.tabTitles are all indexed by
        // position, so each needs an entry for every tab.
        tab.setText(activity.getResources().getString(MainActivity.tabTitles[position]));
        int iconRes = MainActivity.tabIcons[position];
        View tabView = tab.parent;
        // The icon is loaded with the parent's Context; a tab without a parent gets the exception
        // below instead.
        if (tabView != null) {
            tab.icon = AppCompatResources.getDrawable(tabView.getContext(), iconRes);
            TabLayout tabLayout = tab.parent;
            if (tabLayout.getTabGravity() == 1 || tabLayout.getTabMode() == 2) {
                // TabLayout's own updateTabViews(true) is internal; setIcon in entryView.update() runs it too.
                tabLayout.requestLayout();
            }
            TabEntryView entryView = tab.view;
            if (entryView != null) {
                entryView.update();
            }
            String[] randomTabTitles = DrawState.tabTitles;
            tab.tag = randomTabTitles[position];
        } else {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
    }

    /**
     * Every observed value must be a non-null Boolean, because each branch casts and unboxes it.
     */
    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                onBillingResult(o);
                return;
            case 3:
                onPurchaseClick(o);
                return;
            case 4:
                onOneTimeBillingResult(o);
                return;
            default:
                activity.setAdvancedVisible((Boolean) o);
        }
    }

    /**
     * A true value hides the advanced options and false shows them.
     */
    private void onBillingResult(Object o) {
        Boolean disabled = (Boolean) o;
        activity.setAdvancedVisible(!(disabled));
    }

    /**
     * True starts a rewarded ad request for the stored or default unit id; false hides the
     * advanced options.
     */
    private void onPurchaseClick(Object o) {
        Boolean isFree = (Boolean) o;
        if (isFree) {
            String unitId = activity.app.prefs.getString(activity.getString(R.string.rewarded_id), activity.getString(R.string.AdMob_rewarded_ID));
            AdStateHolder state = AdStateHolder.getInstance();
            // The shared result is reset to false before the request starts.
            state.resultLiveData.setValue(false);
            RewardedLoadCallback callback = new RewardedLoadCallback(state, activity, unitId);
            hq.a(activity, unitId, state.adRequest, callback);
        } else {
            activity.setAdvancedVisible(false);
        }
    }

    /**
     * Starts the same request as onPurchaseClick whatever the value is, reading the unit id under
     * the literal key rewarded_id with the AdMob_rewarded_ID resource as default.
     */
    private void onOneTimeBillingResult(Object o) {
        Boolean billingResult = (Boolean) o;
        AdStateHolder adHolder = AdStateHolder.getInstance();
        String unitId = activity.app.prefs.getString("rewarded_id", activity.getString(R.string.AdMob_rewarded_ID));
        adHolder.resultLiveData.setValue(false);
        RewardedLoadCallback adCallback = new RewardedLoadCallback(adHolder, activity, unitId);
        hq.a(activity, unitId, adHolder.adRequest, adCallback);
    }
}
