// Stand-in for the report SDK's config manager, which no registry serves: it reads the SDK's
// config from the app's config file, assets/report_config.json.
package sdk.report.core.config;

import android.content.Context;
import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class ConfigManager {

    static final String FILE = "report_config.json";

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    /** The manager for [context]'s app; it holds nothing but the context. */
    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    /** The app's config; null when the app has no config file or it can't be read. */
    public SdkConfig getConfig() {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, SdkConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
