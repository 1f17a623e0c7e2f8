package com.dorvalor.plugin.receiver;

import sdk.report.core.config.SdkConfig;
import sdk.report.core.internal.model.FetchResult;
import sdk.report.core.internal.util.AppInfoFetcher;

/**
 * One broadcast's report, waiting for AppInfoFetcher: it is reported under its sdk type, and when
 * the fetch is done ReportTask runs with the result.
 */
public final class ReportCallback implements AppInfoFetcher.Callback {

    public final String key;
    public final int code;
    public final String content;
    public final SdkConfig config;
    public final String extra;

    public ReportCallback(ReportReceiver receiver, int code, String content, SdkConfig config, String sdkType, String extra) {
        // key holds the sdk type.
        this.key = sdkType;
        this.code = code;
        this.content = content;
        this.config = config;
        this.extra = extra;
    }

    @Override
    public void onFetched(FetchResult result) {
        // Runs on whatever thread AppInfoFetcher calls back on. ReportTask reads the report's
        // fields from this callback; the receiver passed in is not kept.
        new ReportTask(this, result).run();
    }
}
