package tabs;

/** Thin adapter: TabLayoutMediator's TabConfigurationStrategy under the name the app implements. */
public interface TabConfigurer {
    void configureTab(TabEntry tab, int position);
}
