package utils.download.install

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/** Once the user turns it on, taps the installer's buttons for the apps that the pages download. */
class AutoInstallService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val root = rootInActiveWindow ?: return
        for (text in BUTTONS) {
            root.findAccessibilityNodeInfosByText(text).firstOrNull { it.isClickable && it.isEnabled }
                ?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
        }
    }

    override fun onInterrupt() {}

    private companion object {
        val BUTTONS = arrayOf("安装", "继续安装", "下一步", "完成")
    }
}
