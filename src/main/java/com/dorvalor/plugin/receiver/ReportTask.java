package com.dorvalor.plugin.receiver;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import sdk.report.core.internal.model.FetchResult;
import sdk.report.core.internal.upload.ReportManager;
import sdk.report.core.internal.util.EncodeUtils;

/**
 * 汇报 App 信息:
 * 1. 结果中返回的 App 信息 (json)
 * 2. 透传的 App 信息
 * 3. code 为 18/19/20 时只汇报原始内容
 */
public final class ReportTask implements Runnable {

    public final FetchResult result;
    public final ReportCallback callback;

    public ReportTask(ReportCallback callback, FetchResult result) {
        this.callback = callback;
        this.result = result;
    }

    /**
     * Builds the upload body from callback.content, which must be valid JSON text. Otherwise the
     * JSONObject constructor throws and nothing is sent.
     */
    @Override
    public final void run() {
        try {
            JSONObject content = new JSONObject(callback.content);
            int code = this.callback.code;

            // 结果中返回的 app 信息
            if (result != null && result.appInfo != null) {
                // Every value is copied as a string with optString, and keys already in content
                // are overwritten.
                JSONObject appInfo = result.appInfo;
                Iterator<String> iterator = appInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    content.put(key, appInfo.optString(key));
                }
                content.put("setting_id", callback.config.getSettingId());
            } else {
                // 透传信息
                if (result != null && result.passThrough != null) {
                    // Pass-through data is tagged with type 10001, and i_al is added only when the
                    // data is non-empty.
                    content.put("type", 10001);
                    content.put("i_t", result.passThrough.tag);
                    if (!TextUtils.isEmpty(result.passThrough.data)) {
                        content.put("i_al", EncodeUtils.encode(result.passThrough.data.getBytes()));
                    }
                } else {
                    // With neither app info nor pass-through, only codes 18, 19 and 20 still send
                    // the raw content.
                    if (code != 18 && code != 19 && code != 20) {

                        return;
                    }
                }
            }
            // callback.extra must also be valid JSON, or the throw is caught and the report is
            // dropped.
            ReportManager.getInstance().report(this.callback.key, new JSONObject(this.callback.extra), content);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
