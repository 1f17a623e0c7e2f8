/*
 * Posts three calendar messages, each prefixed with the project name, then registers notifications
 * for every weekday index, shows a success toast and answers the web bridge callback with "1".
 */
package com.zm.module.task.component

import calendar.CalendarNotifier
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zm.common.router.KueRouter
import com.zm.common.util.ToastUtils
import com.zm.module.task.R

suspend fun enableCalendarNotifications(rxPermissions: RxPermissions, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
    // KueRouter.context!! throws if no context is set, so no message is posted and the callback is
    // never answered.
    CalendarNotifier.instance.showMessage(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】签到领金币啦!")

    CalendarNotifier.instance.showMessage(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现")

    CalendarNotifier.instance.showMessage(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币")

    // This makes seven addCalendarNotify calls for indices 0 to 6, while addCalendarNotify2 runs
    // once, for index 0 only.
    for (weekDay in 0..6) {
        ZmX5WebViewHelper.addCalendarNotify(weekDay)
        if (weekDay == 0) {
            ZmX5WebViewHelper.addCalendarNotify2(weekDay)
        }
    }

    ToastUtils.toast("开启签到通知成功")
    callback.onResult("1")
}
