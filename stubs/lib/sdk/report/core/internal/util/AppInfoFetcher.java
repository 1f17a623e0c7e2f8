// Stand-in for the report SDK's app info fetcher, which no registry serves: it asks the report
// server (ReportManager.post) for what it knows of an sdk type, receiver type and cid.
package sdk.report.core.internal.util;

import android.util.Log;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;
import sdk.report.core.config.SdkConfig;
import sdk.report.core.internal.model.FetchResult;
import sdk.report.core.internal.upload.ReportManager;

public final class AppInfoFetcher {

    public interface Callback {
        /** [result] is null when the server can't be asked. */
        void onFetched(FetchResult result);
    }

    /** One thread: fetches, and the work of their callbacks, run in the order they were asked. */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "report-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private AppInfoFetcher() {
    }

    /** Fetches off the calling thread and hands the result to [callback] on that thread. */
    public static void fetch(SdkConfig config, String sdkType, String receiverType, String cid, Callback callback) {
        EXECUTOR.execute(() -> {
            FetchResult result = null;
            try {
                JSONObject answer = new JSONObject(ReportManager.post("report/fetch", new JSONObject()
                        .put("setting_id", config.getSettingId()).put("sdk_type", sdkType)
                        .put("receiver_type", receiverType).put("cid", cid)));
                JSONObject passThrough = answer.optJSONObject("pass_through");
                result = new FetchResult(answer.optJSONObject("app_info"), passThrough == null ? null
                        : new FetchResult.PassThrough(passThrough.optString("tag"), passThrough.optString("data")));
            } catch (Exception e) {
                Log.w("AppInfoFetcher", "fetch failed", e);
            }
            callback.onFetched(result);
        });
    }
}
