// Stand-in for the report SDK's environment check, which no registry serves.
package sdk.report.core.internal.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class EnvUtils {

    private EnvUtils() {
    }

    /** A restricted device: USB debugging is on, or it is an emulator. */
    public static boolean isRestrictedEnv(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0
                || Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
