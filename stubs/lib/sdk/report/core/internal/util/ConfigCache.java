// Stand-in for the report SDK's config cache, which no registry serves: the SDK's own parts would
// read the newest config from it; here the fetch is handed its config, so nothing reads it back.
package sdk.report.core.internal.util;

import sdk.report.core.config.SdkConfig;

public final class ConfigCache {

    private static final ConfigCache INSTANCE = new ConfigCache();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public void update(SdkConfig config) {
    }
}
