// Stand-in for the report SDK's encoder, which no registry serves: bytes go into the upload's JSON
// as Base64.
package sdk.report.core.internal.util;

import android.util.Base64;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
