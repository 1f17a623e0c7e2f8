// Stand-in for the report SDK's fetch result, which no registry serves: the app info that the
// report server knows, or the data it passes through.
package sdk.report.core.internal.model;

import org.json.JSONObject;

public final class FetchResult {

    public static final class PassThrough {
        public final String tag;
        public final String data;

        public PassThrough(String tag, String data) {
            this.tag = tag;
            this.data = data;
        }
    }

    /** null when the server knows no app info. */
    public final JSONObject appInfo;
    /** null when the server passes nothing through. */
    public final PassThrough passThrough;

    public FetchResult(JSONObject appInfo, PassThrough passThrough) {
        this.appInfo = appInfo;
        this.passThrough = passThrough;
    }
}
