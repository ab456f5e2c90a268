/*
 * A TabLayoutMediator whose callback wraps each tab in a fresh TabEntry, lets the configurer fill
 * it, then copies its tag onto the real tab.
 */
package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Thin adapter: a TabLayoutMediator that configures each real tab through the app's TabConfigurer. */
public final class TabMediator {
    private final TabLayoutMediator mediator;

    public TabMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurer configurer) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            TabEntry entry = new TabEntry(tab);
            configurer.configureTab(entry, position);
            // TabEntry only stores the tag, so it reaches the real tab just here; nothing links
            // before attach.
            tab.setTag(entry.tag);
        });
    }

    public void attach() {
        mediator.attach();
    }
}
