// Stand-in for the report SDK's uploader, which no registry serves: it posts each report as JSON
// to the report server, through the app's OkHttp client (app.server points it at this machine).
package sdk.report.core.internal.upload;

import android.util.Log;
import configs.KueHttp;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

public final class ReportManager {

    static final String SERVER = "https://report.sdk.example/";

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Uploads one report: its key, extra and content. It blocks: call it off the main thread. */
    public void report(String key, JSONObject extra, JSONObject content) {
        try {
            post("report/upload", new JSONObject().put("key", key).put("extra", extra).put("content", content));
        } catch (Exception e) {
            Log.w("ReportManager", "upload failed", e);
        }
    }

    /** Posts [body] to the report server's [path] and returns the answer's text. */
    public static String post(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url(SERVER + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = KueHttp.Companion.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("report server answered " + response.code());
            return response.body().string();
        }
    }
}
