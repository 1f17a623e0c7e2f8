/*
 * Connects an X5 web view to the app's native features and holds the state that its calls share.
 * loadUrl picks and cleans the page address, reports it when asked, and sets a flag that
 * registerHandler later passes to the web view client, so loadUrl has to run first.
 * registerHandler attaches the named H5 bridge handlers and observes a GameViewModel scoped to the
 * fragment. The show methods fill in and show dialog instances kept in object fields, then answer
 * the page through a response callback when one is given. The calendar methods schedule reminders,
 * check calendar permissions and refresh calendar data at most once per calendar day, while
 * openImageChooserActivity and onActivityResult make one file-picking round trip, joined by
 * FILE_CHOOSER_RESULT_CODE and uploadMessage.
 */
package com.zm.module.task.component

import ad.AdView
import ad.AdViewFactory
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import com.zm.common.BaseActivity.Companion.activity
import com.zm.common.Kue.Companion.kue
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.module.task.R
import com.zm.module.task.data.GameCoinEntity
import com.zm.module.task.viewmodel.GameViewModel
import component.CheckInDialog
import component.ExchangeDialog
import component.GameAdDialog
import component.JumpDialog
import component.LotteryFailAdDialog
import component.NewcomerDialog
import component.NormalAdDialog
import configs.http
import configs.sp
import io.reactivex.rxkotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.ShoesReawrdLiveData
import com.zm.common.util.LogUtils as TaggedLogger
import calendar.CalendarNotifier
import org.json.JSONObject
import stats.StatsReporter
import support.PermissionConfig
import support.webview.HandlerWebViewClient
import utils.webview.prepareUrl

/**
 * WebView Helper，用于集中管理，统一初始化，统一监听回调等
 */
object ZmX5WebViewHelper {

    /**
     * Set by each loadUrl call that gets a non-empty URL: true when the URL held jumpyket6=2 and
     * false otherwise. An empty URL leaves the previous value in place.
     */
    private var openLinksAsPages = false
    var adView: AdView? = null
    private const val TAG = "ZmX5WebViewHelper"
    /**
     * Pending file-chooser callback. onActivityResult gives it one value and then clears it, and
     * it drops the result while this is null.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * The dialogs are created once and kept for the object's lifetime, so every fragment that
     * calls the show methods reuses the same instances. Each show method first dismisses its
     * dialog if it is still added.
     */
    private var gameAdDialog = GameAdDialog.create()
    private var jumpDialog = JumpDialog.create()
    private var newComerDialog = NewcomerDialog.create()
    /**
     * Request code that ties openImageChooserActivity to onActivityResult. Any other code makes
     * onActivityResult return false.
     */
    private const val FILE_CHOOSER_RESULT_CODE = 10000
    var lotteryFailAdDialog: LotteryFailAdDialog = LotteryFailAdDialog.create()
    /**
     * Set on both exchangeDialog and doubleDialog, so dismissing either one refreshes the shoes
     * reward data.
     */
    private var dismissListener = object : ExchangeDialog.OnDismissListener {
        override fun onDismiss() {
            ShoesReawrdLiveData.instance.refresh()
        }
    }
    var exchangeDialog: ExchangeDialog = ExchangeDialog.create()
    var doubleDialog = CheckInDialog.create()
    private var normalAdDialog = NormalAdDialog.create()
    /**
     * These must be assigned before showGameAdDialog or showJumpAdDialog runs. Reading one that is
     * still unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var gameJsonObject: JSONObject
    lateinit var jumpJsonObject: JSONObject

    /**
     * 在 [daysFromToday] 天后的 8:30 添加签到日历提醒
     */
    fun addCalendarNotify(daysFromToday: Int) {
        // The time is today plus [daysFromToday] days at 08:30:00 in the default time zone;
        // milliseconds are left as they are. For example, 1 at 21:00 on the 5th gives 08:30 on the
        // 6th, and 0 may give a time that has already passed.
        val startDate = GregorianCalendar()
        startDate.time = Date()
        startDate.add(GregorianCalendar.DATE, daysFromToday)
        startDate[GregorianCalendar.HOUR_OF_DAY] = 8
        startDate[GregorianCalendar.MINUTE] = 30
        startDate[GregorianCalendar.SECOND] = 0
        // The start time passed on is the adjusted calendar's time in epoch milliseconds. Both
        // texts take the project name from the app's string resources through KueRouter.context.
        CalendarNotifier.instance.schedule(
            KueRouter.context,
            "【${KueRouter.context!!.getString(R.string.project_name)}】手指点一点，奖励轻松得，勤签到快提现",
            "【${KueRouter.context!!.getString(R.string.project_name)}】签到啦，大把金币等你来拿，还能翻倍哦",
            startDate.time.time, 10
        )
    }

    /**
     * 在 [daysFromToday] 天后的 15:30 添加活动日历提醒
     */
    fun addCalendarNotify2(daysFromToday: Int) {
        // Same steps as addCalendarNotify, but the time is set to 15:30:00. For example, 2 at
        // 10:00 on the 5th gives 15:30 on the 7th, and 0 called after 15:30 gives a time that has
        // already passed today.
        val startDate = GregorianCalendar()
        startDate.time = Date()
        startDate.add(GregorianCalendar.DATE, daysFromToday)
        startDate[GregorianCalendar.HOUR_OF_DAY] = 15
        startDate[GregorianCalendar.MINUTE] = 30
        startDate[GregorianCalendar.SECOND] = 0
        CalendarNotifier.instance.schedule(
            KueRouter.context,
            "【${KueRouter.context!!.getString(R.string.project_name)}】幸运大转盘，看图猜答案，动手动脑赢金币",
            "【${KueRouter.context!!.getString(R.string.project_name)}】赚金币活动火热进行中，赶快来参加~~",
            startDate.time.time, 10
        )
    }

    /**
     * 按 [day]（今日/明日）与 [time]（HH:mm:ss）添加红包雨日历提醒
     */
    fun addCalendarRedRain(day: String, time: String) {
        val startDate = GregorianCalendar()
        startDate.time = Date()
        // Only 明日 moves the date, by one day. 今日 and any other text keep today.
        when (day) {
            "今日" -> startDate.add(GregorianCalendar.DATE, 0)
            "明日" -> startDate.add(GregorianCalendar.DATE, 1)
            else -> startDate.add(GregorianCalendar.DATE, 0)
        }
        // Only the hour, minute and second of the parsed time are used, and they replace those of
        // startDate. For example, "20:00:00" with 明日 gives 20:00:00 tomorrow. Text that does not
        // start in HH:mm:ss form makes parse throw ParseException, and then no reminder is
        // scheduled.
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.time = simpleDateFormat.parse(time)
        startDate[GregorianCalendar.HOUR_OF_DAY] = calendar.get(GregorianCalendar.HOUR_OF_DAY)
        startDate[GregorianCalendar.MINUTE] = calendar.get(GregorianCalendar.MINUTE)
        startDate[GregorianCalendar.SECOND] = calendar.get(GregorianCalendar.SECOND)
        CalendarNotifier.instance.schedule(
            KueRouter.context,
            "【${KueRouter.context!!.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！",
            "超级红包雨，瓜分100万，每天整点不间断！",
            startDate.time.time, 10
        )
    }

    /**
     * An intent passed in by the caller is used as it is. With null, the picker is limited to
     * openable images. The result comes back to this fragment under FILE_CHOOSER_RESULT_CODE, so
     * the fragment has to hand it to onActivityResult. uploadMessage must already be set by then,
     * or the result is dropped.
     */
    fun openImageChooserActivity(fragment: Fragment, file: Intent?) {
        val intent = file ?: Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        fragment.startActivityForResult(
            Intent.createChooser(intent, "Image Chooser"),
            FILE_CHOOSER_RESULT_CODE
        )
    }

    /**
     * 申请日历读写权限，均已授权且未被拒绝时在主线程执行日历任务
     */
    private fun refreshCalendarData(fragment: Fragment) {
        val rxPermissions = RxPermissions(fragment)
        val permissionsArray = arrayOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )

        // Only the calendar permissions that are not currently granted are requested.
        val permissionsNotGranted = ArrayList<String>()
        for (p in permissionsArray) {
            if (!rxPermissions.isGranted(p)) {
                permissionsNotGranted.add(p)
            }
        }
        // When nothing is missing, the tips path runs. Otherwise only the missing permissions are
        // requested, and buffer(2) gives RefreshCalendarPermissionHandler the results as one list
        // of up to two entries. A shorter list arrives when the request stream completes.
        if (permissionsNotGranted.isEmpty()) {
            // 全部已经申请过权限
            TaggedLogger.tag("Permissions").d("requestPermission onSuccess")
            TaggedLogger.tag("Calendar").d("requestPermission onSuccess")
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR)
                && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
            ) {
                // Besides RxPermissions, PermissionConfig must also report both calendar
                // permissions. Neither permission may be revoked or need a rationale before the
                // tips are shown.
                val hasWritePermission = PermissionConfig.instance.hasPermission(
                    activity,
                    PermissionConfig.instance.writeCalendarPermission()
                )
                val hasReadPermission = PermissionConfig.instance.hasPermission(
                    activity,
                    PermissionConfig.instance.readCalendarPermission()
                )
                if (hasWritePermission && hasReadPermission) {
                    if (!rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                        && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, Manifest.permission.READ_CALENDAR
                        ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, Manifest.permission.WRITE_CALENDAR
                        )
                    ) { // 上一次弹窗是否已经勾选了【不再提醒】
                        // Dispatchers.Main runs the tips on the main thread, whatever thread
                        // reached this point.
                        GlobalScope.launch(Dispatchers.Main) { showRefreshCalendarTips() }
                    }
                }
            }
        } else {
            // 至少有一个权限没有申请过
            rxPermissions.requestEach(*permissionsNotGranted.toTypedArray()).buffer(2).subscribeBy(
                onNext = RefreshCalendarPermissionHandler(rxPermissions),
                onError = PermissionErrorLogger
            )
        }
    }

    /**
     * url 携带非 0 的参数[report]时，上报其全部查询参数
     */
    private fun reportUrl(loadUrl: String) {
        // Only hierarchical URIs give readable query parameters. The report value must be present,
        // non-empty and not exactly "0".
        val uri = Uri.parse(loadUrl)
        if (uri != null && uri.isHierarchical) {
            val report = uri.getQueryParameter("report")
            if (!report.isNullOrEmpty() && "0" != report) {
                // Every parameter, report included, goes into the map under its name once, with
                // its first value. For example, "?report=1&a=2&a=3" gives {report=1, a=2}.
                val params: MutableMap<String, String> = mutableMapOf()
                uri.queryParameterNames?.forEach {
                    if (it != null) {
                        uri.getQueryParameter(it)?.let { param ->
                            params[it] = param
                        }
                    }
                }
                // One post is made per reported URL. A URL without a report value posts nothing.
                kue.http.post(ReportUrlCallback(params))
            }
        }
    }

    // 兑换弹窗
    fun showDialog(
        fragment: Fragment,
        dialogJson: String,
        resp: ZmX5WebView.WVJBResponseCallback<Any>,
        webView: ZmX5WebView
    ) {
        // Without a context the dialog is skipped and the page gets 0. Otherwise 1 is sent after
        // show, even when the fragment has no fragmentManager and nothing appears.
        if (KueRouter.context != null) {
            try {
                // Malformed JSON, or a value of the wrong type, throws out of this method, and the
                // page gets no result.
                val json = JSONObject(dialogJson)
                // A missing coin, buttonText or type falls back to 0, "" and 0.
                val coin: Int = if (json.has("coin")) {
                    json.getInt("coin")
                } else {
                    0
                }
                val buttonText: String = if (json.has("buttonText")) {
                    json.getString("buttonText")
                } else {
                    ""
                }

                val type: Int = if (json.has("type")) {
                    json.getInt("type")
                } else {
                    0
                }
                // Both exchangeDialog and doubleDialog are dismissed here and in the two sign-in
                // methods, so these paths leave at most one of the two on screen.
                if (exchangeDialog.isAdded) {
                    exchangeDialog.dismissAllowingStateLoss()
                }
                if (doubleDialog.isAdded) {
                    doubleDialog.dismissAllowingStateLoss()
                }

                exchangeDialog.setOnDismissListener(dismissListener)
                exchangeDialog.coin = coin
                exchangeDialog.buttonText = buttonText
                exchangeDialog.type = type
                // The confirm callback keeps the type from the JSON, and the close callback keeps
                // this webView. Both are replaced on every call because the dialog instance is
                // shared.
                exchangeDialog.setConfirmCallback(ExchangeConfirmCallback(type))
                exchangeDialog.setCloseCallback(ExchangeCloseCallback(webView))
                exchangeDialog.isCancelable = false
                fragment.fragmentManager?.let { f ->
                    exchangeDialog.show(f, "exchange")
                }
                resp.onResult(1)

            } catch (e: Throwable) {
                throw e
            }
        } else {
            resp.onResult(0)
        }
    }

    /**
     * 游戏广告弹窗
     */
    fun showGameAdDialog(
        fragment: Fragment,
        coinEntity: GameCoinEntity?,
        model: GameViewModel,
        webView: ZmX5WebView
    ) {
        try {
            if (gameAdDialog.isAdded) {
                gameAdDialog.dismissAllowingStateLoss()
            }
            gameAdDialog.apply {
                onDismiss = GameAdDismissCallback
                onWatchAd = GameAdWatchCallback(model, webView)
                // A null coinEntity shows 0 coins.
                coin = if (coinEntity != null) {
                    coinEntity.coin
                } else {
                    0
                }
                // gameJsonObject must hold energy as text and isSuccess as a boolean. A missing
                // key throws JSONException, which leaves this method after the old dialog has
                // already been dismissed.
                energy = gameJsonObject.getString("energy")
                success = gameJsonObject.getBoolean("isSuccess")
            }

            fragment.fragmentManager?.let {
                gameAdDialog.show(it, "shoesGame")
            }
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * 游戏中通用的 跳转弹窗
     */
    fun showJumpAdDialog(
        fragment: Fragment,
        coinEntity: GameCoinEntity?,
        model: GameViewModel,
        webView: ZmX5WebView
    ) {
        try {
            if (jumpDialog.isAdded) {
                jumpDialog.dismissAllowingStateLoss()
            }

            jumpDialog.run {
                onDismiss = JumpDismissCallback
                onAction = JumpActionCallback(model, webView)
                coin = if (coinEntity != null) {
                    coinEntity.coin
                } else {
                    0
                }

                // Each key is optional and falls back to 0 or "", so a missing key never throws
                // here. An unassigned jumpJsonObject or a value of the wrong type still does.
                type = if (jumpJsonObject.has("type")) {
                    jumpJsonObject.getInt("type")
                } else {
                    0
                }

                activityId = if (jumpJsonObject.has("activityId")) {
                    jumpJsonObject.getString("activityId")
                } else {
                    ""
                }

                buttonText = if (jumpJsonObject.has("buttonText")) {
                    jumpJsonObject.getString("buttonText")
                } else {
                    ""
                }

                // The key is read exactly as vedioAdName and fills videoAdName. showNormalAdDialog
                // reads the same key.
                videoAdName = if (jumpJsonObject.has("vedioAdName")) {
                    jumpJsonObject.getString("vedioAdName")
                } else {
                    ""
                }

                dialogAdName = if (jumpJsonObject.has("dialogAdName")) {
                    jumpJsonObject.getString("dialogAdName")
                } else {
                    ""
                }

            }
            fragment.fragmentManager?.let {
                jumpDialog.show(it, "showJump")
            }

        } catch (e: Throwable) {
            throw e
        }
    }

    // 抽奖失败弹窗
    fun showLotteryFailDialog(fragment: Fragment, coin: Int) {
        if (lotteryFailAdDialog.isAdded) {
            lotteryFailAdDialog.dismissAllowingStateLoss()
        }
        coin?.let {
            // The coin is shown as its absolute value, so -30 and 30 both show 30. Int.MIN_VALUE
            // stays negative because Math.abs overflows on it.
            lotteryFailAdDialog.coin = Math.abs(it)
            fragment.fragmentManager?.let {
                lotteryFailAdDialog.show(it, "shoesGame")
            }
        }
    }

    // 新人弹窗
    fun showNewCommerDialog(fragment: Fragment, taskJson: String) {
        if (newComerDialog.isAdded) {
            newComerDialog.dismissAllowingStateLoss()
        }

        // taskid is always todaytask on this path, whatever the JSON holds.
        newComerDialog.taskid = "todaytask"


        LogUtils.tag("showNewCommerDialog").i("h5 taskJson=" + taskJson)


        // The coin is kept as text. A JSON coin of 500 becomes "500", and without the key the
        // NEWCOMER_COIN preference or "" is used. If the JSON cannot be parsed or coin is not a
        // number, the exception is printed, coin stays "" and the dialog is still shown.
        var coin: String = ""
        try {
            val json = JSONObject(taskJson)
            if (json.has("coin")) {
                coin = json.getLong("coin").toString()
            } else {
                coin = kue.sp.getString("NEWCOMER_COIN", "")!!
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        newComerDialog.coin = coin

        fragment.fragmentManager?.let {
            newComerDialog.show(it, "shoesGame")
        }
    }

    // 通用广告
    fun showNormalAdDialog(
        fragment: Fragment,
        dialogJson: String,
        model: GameViewModel,
        resp: ZmX5WebView.WVJBResponseCallback<Any>?,
        webView: ZmX5WebView
    ) {
        // Follows the same context rule as showDialog, but resp may be null, and then no result is
        // sent in either case.
        if (KueRouter.context != null) {
            try {
                val json = JSONObject(dialogJson)
                // Every key is optional and falls back to 0 or "". A key that is present with the
                // wrong type throws out of the method, and no result is sent.
                var coin: Int = 0
                var type: Int = 0
                var dialogAdName = ""
                var videoAdName = ""
                var buttonText = ""
                var activityId = ""
                var callBack = ""
                var closeCallBack = ""
                var starNum: Int = 0

                if (json.has("coin")) {
                    coin = json.getInt("coin")
                }
                if (json.has("type")) {
                    type = json.getInt("type")
                }

                if (json.has("dialogAdName")) {
                    dialogAdName = json.getString("dialogAdName")
                }

                if (json.has("vedioAdName")) {
                    videoAdName = json.getString("vedioAdName")
                }

                if (json.has("buttonText")) {
                    buttonText = json.getString("buttonText")
                }
                if (json.has("activityId")) {
                    activityId = json.getString("activityId")
                }
                if (json.has("callBack")) {
                    callBack = json.getString("callBack")
                }
                if (json.has("closeCallBack")) {
                    closeCallBack = json.getString("closeCallBack")
                }

                if (json.has("starNum")) {
                    starNum = json.getInt("starNum")
                }


                if (normalAdDialog.isAdded) {
                    normalAdDialog.dismissAllowingStateLoss()
                }

                normalAdDialog.apply {
                    this.coin = coin
                    this.type = type
                    this.activityId = activityId
                    this.buttonText = buttonText
                    this.videoAdName = videoAdName
                    this.dialogAdName = dialogAdName
                    this.starNum = starNum

                    // callBack goes to both the confirm callback and the video callback, while
                    // closeCallBack goes only to the close callback. The video callback also gets
                    // type and the view model.
                    onDismiss = NormalAdDismissCallback
                    onCallBack = NormalAdCallback(webView, callBack)
                    onCloseCallBack = NormalAdCloseCallback(webView, closeCallBack)
                    onVideoCallBack = NormalAdVideoCallback(type, webView, callBack, model)
                }

                normalAdDialog.isCancelable = false
                fragment.fragmentManager?.let {
                    normalAdDialog.show(it, "normalad")
                }
                resp?.onResult(1)
            } catch (e: Throwable) {
                throw e
            }
        } else {
            resp?.onResult(0)
        }


    }

    /**
     * Unlike showDialog, coin and type are both required. Any failure, a missing key included, is
     * caught and answered with the string "0", and success answers with the string "1".
     */
    fun signInShowDialog(
        fragment: Fragment,
        taskJson: String,
        resp: ZmX5WebView.WVJBResponseCallback<Any>,
        webView: ZmX5WebView
    ) {
        try {
            val json = JSONObject(taskJson)
            val coin = json.getInt("coin")
            val type = json.getInt("type")
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissAllowingStateLoss()
            }
            if (doubleDialog.isAdded) {
                doubleDialog.dismissAllowingStateLoss()
            }

            doubleDialog.setOnDismissListener(dismissListener)
            doubleDialog.coin = coin
            doubleDialog.title = "看视频金币翻倍"
            // The confirm action keeps the JSON type, and the close callback keeps this webView.
            // Both are set again on each call.
            doubleDialog.setOnConfirm(SignInShowDialogAction(type))
            doubleDialog.setOnClose(SignInCloseCallback(webView))
            doubleDialog.isCancelable = false

            fragment.fragmentManager?.let {
                doubleDialog.show(it, "checkIn")
            }

            // The si_s event is reported only after show has been called, and only on this path,
            // not in signInShowDialog2.
            StatsReporter.instance.report("si_s")

            resp.onResult("1")
        } catch (e: Throwable) {
            resp.onResult("0")
        }

    }

    /**
     * Needs only coin and shows an empty title. It sends no stats event and sets no confirm or
     * close callback on the shared doubleDialog. A missing coin or malformed JSON is answered with
     * "0".
     */
    fun signInShowDialog2(
        fragment: Fragment,
        taskJson: String,
        resp: ZmX5WebView.WVJBResponseCallback<Any>,
        webView: ZmX5WebView
    ) {
        val coin: Int
        try {
            val json = JSONObject(taskJson)
            coin = json.getInt("coin")
            if (exchangeDialog.isAdded) {
                exchangeDialog.dismissAllowingStateLoss()
            }
            if (doubleDialog.isAdded) {
                doubleDialog.dismissAllowingStateLoss()
            }

            doubleDialog.setOnDismissListener(dismissListener)
            doubleDialog.coin = coin
            doubleDialog.title = ""
            doubleDialog.isCancelable = false
            fragment.fragmentManager?.let {
                doubleDialog.show(it, "checkIn")
            }
            resp.onResult("1")
        } catch (e: Throwable) {
            resp.onResult("0")
        }

    }

    /**
     * A non-empty h5Url wins, and otherwise the bundle's url string is used. With neither, the
     * method returns before openLinksAsPages is touched.
     */
    fun loadUrl(webView: ZmX5WebView, h5Url: String, bundle: Bundle?, reload: Boolean = true) {
        // 页面初始化数据
        var loadUrl = if (TextUtils.isEmpty(h5Url)) {
            bundle?.getString("url")
        } else {
            h5Url
        }

        if (loadUrl.isNullOrEmpty()) {
            return
        }

        // Only the exact text "jumpyket6=2" is matched. The regex removes it whether it follows
        // '&' or '?', so "a?x=1&jumpyket6=2" becomes "a?x=1". When it is the first of several
        // parameters, the '?' stays: "a?jumpyket6=2&x=1" becomes "a?x=1".
        if (loadUrl.contains("jumpyket6=2")) {
            // openLinksAsPages is object-wide state, and registerHandler reads it when it builds
            // HandlerWebViewClient. loadUrl therefore has to run before registerHandler for the
            // flag to reach the client.
            openLinksAsPages = true
            // A lone parameter loses its '?' as well: "a?jumpyket6=2" becomes "a".
            loadUrl = Regex("(?<=\\?)jumpyket6=2&|&jumpyket6=2|\\?jumpyket6=2(?!&)").replace(loadUrl, "")
        } else {
            openLinksAsPages = false
        }
        // With reload false nothing is loaded, but the flag is still set and the URL is still
        // reported. reportUrl gets the cleaned URL, not the prepareUrl form.
        if (reload) {
            webView.loadUrl(loadUrl.prepareUrl())
        }
        reportUrl(loadUrl)
    }

    /**
     * 处理图片选择结果
     */
    fun onActivityResult(requestCode: Int?, resultCode: Int?, intent: Intent?): Boolean {
        // Returns true for the chooser's request code, even when no callback is waiting, and false
        // for any other code.
        var response = true
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessage == null) {
                return response
            }

            // RESULT_OK gives the parsed Uris, or an empty array when none are parsed. Any other
            // result code, such as a cancel, sends null.
            val results = if (resultCode == Activity.RESULT_OK) {
                android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode!!, intent)
                    ?: arrayOf()
            } else {
                null
            }

            uploadMessage?.onReceiveValue(results)
            // Cleared after one delivery, so a later result cannot reach this callback again.
            uploadMessage = null
        } else {
            response = false
        }

        return response
    }

    /**
     * 关闭声音回调
     */
    fun onPauseMusic(webview: ZmX5WebView) {
        // Only sends the stopMusic call to the page. onResumeMusic sends startMusic the same way.
        webview.callHandler("stopMusic")
    }

    /**
     * 打开声音回调
     */
    fun onResumeMusic(webview: ZmX5WebView) {
        webview.callHandler("startMusic")
    }


    // 清空历史并重新加载
    fun refreshWebView(webview: ZmX5WebView?) {
        // Clearing the history first means going back after the reload does not return to earlier
        // pages. A null webview does nothing.
        webview?.clearHistory()
        webview?.reload()
    }

    /**
     * 注册各种回调，来自H5
     */
    fun registerHandler(
        fragment: Fragment,
        webview: ZmX5WebView,
        root_view: ViewGroup,
        webViewClient: WebViewClient? = null,
        referer: String? = null
    ) {
        // lazy puts off the ViewModelProvider lookup, but the observe calls below read .value
        // during registration, so the fragment-scoped GameViewModel is created within this call.
        // The handlers get the Lazy itself.
        val viewModel = lazy { ViewModelProvider(fragment).get(GameViewModel::class.java) }
        // Lets page media start playing without a tap from the user.
        webview.settings.mediaPlaybackRequiresUserGesture = false
        //提高渲染的优先级
        webview.settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH)
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.registerHandler("payByWX", PayByWxHandler)
        webview.registerHandler("soundEffect", SoundEffectHandler)
        webview.registerHandler("goBack", GoBackHandler)
        webview.registerHandler("goWebViewPage", OpenUrlHandler)
        webview.registerHandler("bindWx", BindWxHandler)
        webview.registerHandler("setValue", SetValueHandler)
        webview.registerHandler("signInShowDialog", SignInShowDialogHandler(fragment, webview))
        webview.registerHandler("signInShowDialog2", SignInShowDialog2Handler(fragment, webview))
        // The openLinksAsPages value is captured now. A later loadUrl that changes the flag does
        // not affect this client.
        webview.webViewClient = HandlerWebViewClient(webViewClient, openLinksAsPages, WebHandlerCallback(fragment, root_view))
        // 签到获取激励视频广告
        webview.registerHandler("signInVideoAd", SignInVideoAdHandler(fragment, root_view, webview))
        webview.registerHandler("videoAd", VideoAdHandler(fragment, root_view, webview))
        webview.registerHandler("valueGet", ValueGetHandler)

        webview.registerHandler("shareTextToWx", ShareTextToWxHandler(viewModel))
        webview.registerHandler("newShareTextToWx", NewShareTextToWxHandler)
        webview.registerHandler("taskNotify", TaskNotifyHandler)
        webview.registerHandler("redBoxRainNotify", RedBoxRainNotifyHandler)

        webview.registerHandler("refreshTaskPage", RefreshTaskPageHandler)
        webview.registerHandler("updateBalance", UpdateBalanceHandler)
        webview.registerHandler("showDialog", ShowDialogHandler(fragment, webview))

        webview.registerHandler("showGuessDialog", ShowGuessDialogHandler(fragment, root_view, webview))
        webview.registerHandler("showTaskTab", ShowTaskTabHandler)


        webview.registerHandler("jumpBrowser", JumpBrowserHandler)
        webview.registerHandler("showAccessibilityDialog", AutoDownloadHandler(fragment, webview))
        webview.registerHandler("downloadAPK", DownloadApkHandler)

        webview.registerHandler("jumpWebView", JumpWebViewHandler)

        webview.registerHandler("bigDataOnEvent", ReportBigDataHandler)
        webview.registerHandler("sspEvent", SspEventHandler)
        webview.registerHandler("pushUrl", PushUrlHandler)
        webview.registerHandler("pushUri", PushUriHandler)

        webview.registerHandler("copyText", CopyTextHandler)
        webview.registerHandler("checkLogin", CheckLoginHandler)
        webview.registerHandler("checkLoginForLogin", CheckLoginForLoginHandler)
        webview.registerHandler("refreshAndClear", RefreshAndClearHandler(webview))
        webview.registerHandler("requestPermissions", RequestPermissionsHandler)
        webview.registerHandler("getEquipmentInformation", DeviceInfoHandler)

        // 游戏需要用的 handler
        webview.registerHandler("showGameAdVedio", ShowGameAdVedioHandler(fragment, root_view, webview))
        webview.registerHandler("showGameAdDialog", ShowGameAdDialogHandler(viewModel, null, fragment, webview))
        webview.registerHandler("showJumpAdDialog", ShowJumpAdDialogHandler(viewModel))
        // These LiveData observers are bound to the fragment's lifecycle, so they are only active
        // while the fragment is started.
        viewModel.value.adLiveData().observe(fragment, GameAdObserver(fragment, viewModel, null, webview))
        viewModel.value.taskLiveData().observe(fragment, TaskObserver)
        viewModel.value.jumpLiveData().observe(fragment, JumpObserver(fragment, viewModel, null, webview))
        viewModel.value.newComerLiveData().observe(fragment, NewComerObserver)

        // 唤起小程序
        webview.registerHandler("evokeApplet", EvokeAppletHandler(webview))

        // 新手引导弹窗
        webview.registerHandler("showNewComerDialog", ShowNewComerDialogHandler(fragment))
        webview.registerHandler("showNormalAdDialog", ShowNormalAdDialogHandler(fragment, viewModel, null, webview))
        webview.registerHandler("showNormalAdVideo", ShowNormalAdVideoHandler(fragment, root_view, webview))
        webview.registerHandler("showLotteryFailDialog", ShowLotteryFailDialogHandler(fragment))
        // 拨打电话
        webview.registerHandler("callPhone",CallPhonePermissionHandler)
        // 更新金币
        webview.registerHandler("updateCoin",UpdateCoinHandler)
        webview.registerHandler("fankuaiWin",FankuaiWinHandler)
        webview.registerHandler("fankuaiAdView",FankuaiAdViewHandler)
        viewModel.value.balanceLiveData().observe(fragment, BalanceObserver)

    }


    /**
     * Replaces the web view's chrome client with a wrapper around the given one, built with the
     * fragment.
     */
    fun registerWebChromeClient(
        fragment: Fragment,
        webview: ZmX5WebView,
        webChromeClient: WebChromeClient
    ) {
        webview.webChromeClient = WebChromeClientWrapper(fragment, webChromeClient)
    }

    /**
     * 显示广告
     */
    fun showAd(loadUrl: String, fragment: Fragment, container: ViewGroup) {
        // Only a hierarchical URI with a non-empty adname query parameter requests an ad. An
        // opaque URI, or one without that parameter, skips the request.
        val uri = Uri.parse(loadUrl)
        if (uri != null) {
            if (uri.isHierarchical) {
                var adname = uri.getQueryParameter("adname") ?: ""
                LogUtils.tag(TAG).d("adname= \"${adname}\", loadUrl = \"${loadUrl}\"")
                if (adname.isNotEmpty()) {
                    // The ad is observed against the fragment whose container it fills, so the
                    // observer goes with the fragment.
                    AdViewFactory.requestAd(adname)?.observe(fragment, AdLiveDataObserver(container))
                }

            }
        }

        // The lifecycle observer is added on every call, whether or not an ad was requested.
        fragment.lifecycle.addObserver(AdLifecycleObserver(fragment))
    }


    // 日历权限齐全时，每天首次调用刷新日历数据
    @SuppressLint("SimpleDateFormat")
    fun updateCalendar(fragment: Fragment) {
        // Proceeds only with a context, and only for a fragment that is added, visible and
        // resumed, and not hidden, detached or being removed.
        if (KueRouter.context != null && fragment.isAdded && !fragment.isHidden
            && fragment.isVisible && !fragment.isDetached && !fragment.isRemoving && fragment.isResumed
        ) {
            val rxPermissions = RxPermissions(
                fragment
            )
            // Each of the three checks below returns early. So when refreshCalendarData is
            // reached, no permission is missing, and it takes its all-granted branch instead of
            // asking.
            if (!rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR)
                || !rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
            ) {
                return
            }

            val hasWritePermission = PermissionConfig.instance.hasPermission(
                activity,
                PermissionConfig.instance.writeCalendarPermission()
            )
            val hasReadPermission = PermissionConfig.instance.hasPermission(
                activity,
                PermissionConfig.instance.readCalendarPermission()
            )
            if (!hasWritePermission || !hasReadPermission) {
                return
            }
            if (rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                || rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.READ_CALENDAR
                )
                || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.WRITE_CALENDAR
                )
            ) { // 上一次弹窗是否已经勾选了【不再提醒】

                return
            }


            // ONCEADAY holds the day of the last refresh as yyyy-MM-dd in the default time zone. A
            // blank value, or one from another day, triggers a refresh, while today's value does
            // nothing.
            val lastRefreshDate = kue.sp.getString("ONCEADAY", "")
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            if (!lastRefreshDate.isNullOrBlank()) {
                if (lastRefreshDate != simpleDateFormat.format(Date())) {
                    // The day is saved before refreshCalendarData runs, so the day counts as done
                    // even if that call shows nothing.
                    kue.sp.edit {
                        putString("ONCEADAY", simpleDateFormat.format(Date()))
                    }

                    refreshCalendarData(fragment)
                }
            } else {
                kue.sp.edit {
                    putString("ONCEADAY", simpleDateFormat.format(Date()))
                }
                refreshCalendarData(fragment)

            }
        }
    }
}
