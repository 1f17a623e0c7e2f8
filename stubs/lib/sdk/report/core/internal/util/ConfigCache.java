// Stand-in for the report SDK's config cache, which no registry serves: the newest config that a
// broadcast brought, kept in memory.
package sdk.report.core.internal.util;

import sdk.report.core.config.SdkConfig;

public final class ConfigCache {

    private static final ConfigCache INSTANCE = new ConfigCache();

    private volatile SdkConfig config;

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public void update(SdkConfig config) {
        this.config = config;
    }

    public SdkConfig get() {
        return config;
    }
}
