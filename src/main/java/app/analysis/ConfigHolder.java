package app.analysis;

import config.ConfigSupplier;

public final class ConfigHolder implements ConfigSupplier {
    public final ChartFragment config;

    /**
     * Keeps the given ChartFragment; the field is final and never reassigned.
     */
    public ConfigHolder(ChartFragment config) {
        this.config = config;
    }

}
