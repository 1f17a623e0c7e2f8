// Stand-in for the report SDK's configuration (sdk.report.core.config), which no registry serves:
// the intent extra keys, the actions to report and the report settings, as the app's config file
// gives them (see ConfigManager).
package sdk.report.core.config;

import java.util.List;

public final class SdkConfig {

    private String extraKey;
    private String contentKey;
    private String packageKey;
    private String sdkTypeKey;
    private String cidKey;
    private String receiverTypeKey;
    private String codeKey;
    private List<String> reportActions;
    /** 0: nothing is reported on a restricted device; any other value: it is. */
    private int restrictedEnvReport;
    private String settingId;

    public String getExtraKey() {
        return extraKey;
    }

    public String getContentKey() {
        return contentKey;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public String getSdkTypeKey() {
        return sdkTypeKey;
    }

    public String getCidKey() {
        return cidKey;
    }

    public String getReceiverTypeKey() {
        return receiverTypeKey;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public List<String> getReportActions() {
        return reportActions;
    }

    public int getRestrictedEnvReport() {
        return restrictedEnvReport;
    }

    public String getSettingId() {
        return settingId;
    }
}
