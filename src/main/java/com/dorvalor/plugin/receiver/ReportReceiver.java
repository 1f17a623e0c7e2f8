package com.dorvalor.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import sdk.report.core.config.ConfigManager;
import sdk.report.core.config.SdkConfig;
import sdk.report.core.internal.util.AppInfoFetcher;
import sdk.report.core.internal.util.ConfigCache;
import sdk.report.core.internal.util.EnvUtils;

/**
 * Receives broadcasts and hands their extras to AppInfoFetcher. It stops early when there is no
 * config, when the environment is restricted and not allowed, or when the action is not listed.
 */
public class ReportReceiver extends BroadcastReceiver {

    public static final String TAG = ReportReceiver.class.getSimpleName();
    public static final String SDK_NAME = "dorvalor";

    /**
     * Reads the same extras as onReceive but skips all of its config and action checks.
     */
    private void report(Intent intent, SdkConfig config) {
        String extra = intent.getStringExtra(config.getExtraKey());
        String content = intent.getStringExtra(config.getContentKey());
        intent.getStringExtra(config.getPackageKey());
        String sdkType = intent.getStringExtra(config.getSdkTypeKey());
        String cid = intent.getStringExtra(config.getCidKey());
        String receiverType = intent.getStringExtra(config.getReceiverTypeKey());
        int code = intent.getIntExtra(config.getCodeKey(), 0);
        AppInfoFetcher.fetch(config, sdkType, receiverType, cid,
                new ReportCallback(this, code, content, config, sdkType, extra));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        intent.getAction();
        // The intent extra keys come from the config, so nothing can be read until a config
        // exists.
        SdkConfig config = ConfigManager.getInstance(context).getConfig();
        if (config == null) {
            return;
        }
        // The cache is refreshed before any filtering, so even ignored broadcasts update it.
        ConfigCache.getInstance().update(config);
        // A restricted environment reports only when getRestrictedEnvReport is non-zero.
        if (EnvUtils.isRestrictedEnv(context) && config.getRestrictedEnvReport() == 0) {
            return;
        }
        List<String> actions = config.getReportActions();
        // A null or empty action list means nothing is reported.
        if (actions == null || actions.size() <= 0) {
            return;
        }

        if (!actions.contains(intent.getAction())) {
            return;
        }

        // Any Throwable here is swallowed, so a bad intent or fetch never escapes onReceive.
        try {
            String extra = intent.getStringExtra(config.getExtraKey());
            String content = intent.getStringExtra(config.getContentKey());
            intent.getStringExtra(config.getPackageKey());
            String sdkType = intent.getStringExtra(config.getSdkTypeKey());
            String cid = intent.getStringExtra(config.getCidKey());
            String receiverType = intent.getStringExtra(config.getReceiverTypeKey());
            // A missing code extra reads as 0.
            int code = intent.getIntExtra(config.getCodeKey(), 0);

            AppInfoFetcher.fetch(config, sdkType, receiverType, cid, new ReportCallback(this, code, content, config, sdkType, extra));
        } catch (Throwable ignored) {
            // report failures are ignored
        }
    }

}
