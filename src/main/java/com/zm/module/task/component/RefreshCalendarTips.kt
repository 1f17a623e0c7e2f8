/*
 * Posts two calendar notifications prefixed with the project name, passing 8 and 15 as second
 * arguments, the same pair RefreshCalendarPermissionHandler posts after its checks.
 */
package com.zm.module.task.component

import calendar.CalendarNotifier
import com.zm.common.router.KueRouter
import com.zm.module.task.R

suspend fun showRefreshCalendarTips() {
    CalendarNotifier.instance.showNotification(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现", 8)

    CalendarNotifier.instance.showNotification(KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币", 15)
}
