/*
 * When invoked, shows the shared doubleDialog for the stored type and reports the "pd_c" event.
 */
package com.zm.module.task.component

import report.BigDataReport

class SignInShowDialogAction(private val type: Int) : (() -> Unit) {

    override fun invoke() {
        ZmX5WebViewHelper.doubleDialog.show(type)
        BigDataReport.reporter.reportEvent("pd_c")
    }

}
