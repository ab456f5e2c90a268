package model;

/**
 * One row of the combination page: its label, the "#"-joined pairs ("12|34") and the
 * "#"-joined flags ("0" plain, "1" marked).
 */
public final class CombinationItem {
	public final String label, values, flags;

	public CombinationItem(String label, String values, String flags) {
		this.label = label;
		this.values = values;
		this.flags = flags;
	}
}
