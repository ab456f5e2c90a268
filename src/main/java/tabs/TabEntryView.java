package tabs;

/** Thin adapter: the tab's view; update() hands the entry's icon to the real tab, which redraws its view. */
public final class TabEntryView {
    private final TabEntry entry;

    public TabEntryView(TabEntry entry) {
        this.entry = entry;
    }

    public void update() {
        entry.tab.setIcon(entry.icon);
    }
}
