package app.analysis;

import com.google.android.material.tabs.TabLayout;

import net.gallatia.uk49s.MainActivity;

/**
 * Listener of the main tabs: keeps the selected tab's tag in DrawState.currentTag and counts the
 * switches in the manager's adIndex; every adType-th switch shows the loaded interstitial, and the
 * manager is marked as showing it until it is dismissed.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public final InterstitialManager manager;

    public TabSelectionListener(MainActivity activity, InterstitialManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DrawState.currentTag = (String) tab.getTag();
        if (++manager.adIndex >= manager.adType && manager.isLoaded) {
            manager.adIndex = 0;
            manager.isLoaded = false;
            manager.isShowing = true;
            InterstitialManager.loadedAd.show(activity);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
