/*
 * Builds the settings screen: login state, notification, vibration and ring switches, cache size
 * and clearing, help and about links, and hidden diagnostic taps. All wiring happens in initView,
 * which runs once when the base fragment first reports the fragment as visible. Switch states are
 * read from and written to the getSp(Kue.kue) preferences under the keys push_open, vibrate_open
 * and ring_open. Login state comes from an activity-scoped UserInfoViewModel whose userInfo
 * updates can replace the login button's handler or close the screen and clear login data. The
 * toastCount field is shared by the version row and the contact row, so taps on one change what
 * the other does.
 */
package com.ys.module.mine.component

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.tbruyelle.rxpermissions2.RxPermissions
import com.ys.module.mine.BuildConfig
import com.ys.module.mine.R
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.extensions.gone
import com.zm.common.extensions.visible
import com.zm.common.util.LogUtils

import configs.Constants
import configs.H5
import configs.getSp

import io.reactivex.rxkotlin.subscribeBy

import app.util.cache.storage.tools.CacheUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import analytics.EventLogger

import com.zm.gameproverb.utils.GameSoundSwitchListener as RingSwitchListener

@Route(path = "/module_mine/index/setting")
class SystemSettingFragment : BaseFragment() {
    /**
     * Assigned in initView before initLoginText runs, so the logout click can use it; any earlier
     * read would throw because it is lateinit.
     */
    lateinit var viewModel: UserInfoViewModel
    /**
     * Counts taps on the version row; both the version row and the contact row read it and set it
     * back to 0 when they act.
     */
    private var toastCount = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_system_setting, container, false)
    }

    /**
     * Each lookup goes through requireView, which throws if the view has been destroyed, so this
     * must run only while the fragment's view exists.
     */
    @SuppressLint("CheckResult")
    private fun initView() {
        requireView().findViewById<TextView>(R.id.name_toolbar).text = "设置"
        requireView().findViewById<TextView>(R.id.app_version_name).text = Constants.VERSION
        requireView().findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener { router.back() }
        // The long-click handler returns false, so the long press is reported as not consumed.
        requireView().findViewById<TextView>(R.id.qq_text).setOnLongClickListener {
            val clipboard = BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE)
            (clipboard as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    Constants.PACKAGE_NAME,
                    requireView().findViewById<TextView>(R.id.qq_text).text
                )
            )
            toast("复制QQ号成功")
            false
        }
        // The provider is scoped to BaseActivity.activity, so this fragment gets the same model
        // instance as other users of that activity.
        viewModel = ViewModelProvider(BaseActivity.activity).get(UserInfoViewModel::class.java)
        viewModel.refresh()
        viewModel.qqNumber().observe(this,{qq ->
            requireView().findViewById<TextView>(R.id.qq_text).text = qq
        })
        // Updates arriving while the fragment is not resumed are dropped. A member value other
        // than 0, or need_bind_phone set, counts as logged in. For example, member=0 with
        // need_bind_phone=false takes the logout path: toast, go back, then clear login data.
        viewModel.userInfo().observe(this, {
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@observe
            }
            // This replaces the click listener that initLoginText set on the same button.
            if (it.member != 0 || it.need_bind_phone) {
                requireView().findViewById<TextView>(R.id.btn_login).text = "退出登录"
                requireView().findViewById<TextView>(R.id.btn_login)
                    .setOnClickListener(LogoutClickListener(this))
            } else {
                if (it.isDelete) {
                    toast("账号已注销")
                } else {
                    EventLogger.track("dtsz", "tc_s")
                    toast("退出登录成功")
                }
                router.back()
                // GlobalScope keeps the clearing running after router.back has left this screen.
                GlobalScope.launch {
                    clearLoginData()
                }
            }
        })
        // Push defaults to off when no value is stored; vibrate and ring default to on.
        requireView().findViewById<Switch>(R.id.checkIn_notification_switch)
            .isChecked = getSp(Kue.kue).getBoolean("push_open", false)
        requireView().findViewById<Switch>(R.id.checkIn_notification_switch)
            .setOnCheckedChangeListener(PushSwitchListener)
        //震动
        requireView().findViewById<Switch>(R.id.vibrate_switch).isChecked = getSp(Kue.kue).getBoolean("vibrate_open", true)
        // Turning the switch on stores true at once if VIBRATE is already granted, and otherwise
        // stores the value only after the request result. Turning it off stores false with no
        // permission check.
        requireView().findViewById<Switch>(R.id.vibrate_switch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                activity?.let { activity ->
                    val rxPermissions = RxPermissions(activity)
                    val permissions = arrayOf(android.Manifest.permission.VIBRATE)
                    val notGranted = permissions.filter { !rxPermissions.isGranted(it) }
                    if (notGranted.isEmpty()) {
                        LogUtils.tag("Permissions").d("requestPermission onSuccess")
                        LogUtils.e("requestPermission onSuccess")
                        getSp(Kue.kue).edit { putBoolean("vibrate_open", true) }
                    } else {
                        // requestEach emits one result per requested name, and buffer collects
                        // permissions.size of them (1 here) into a single list, so onNext sees
                        // every result together.
                        rxPermissions
                            .requestEach(*notGranted.toTypedArray())
                            .buffer(permissions.size)
                            .subscribeBy(
                                onError = { LogUtils.tag("Permissions").e("requestPermission onError") },
                                onNext = onNext@{ results ->
                                    for (permission in results) {
                                        // The first denied result stores false and returns, so
                                        // true is stored only when every result in the list is
                                        // granted. Both denial branches store the same value and
                                        // differ only in what they log.
                                        if (!permission.granted) {
                                            if (permission.shouldShowRequestPermissionRationale) {
                                                listOf(permission.name).forEach {
                                                    LogUtils.e("requestPermission onFailure$it")
                                                    getSp(Kue.kue).edit { putBoolean("vibrate_open", false) }
                                                }
                                                LogUtils.tag("Permissions").e("requestPermission onFailure")
                                                return@onNext
                                            }
                                            // Denied without the rationale prompt: "never ask again" was chosen
                                            listOf(permission.name).forEach {
                                                LogUtils.e("requestPermission onFailureWithNeverAsk$it")
                                                getSp(Kue.kue).edit { putBoolean("vibrate_open", false) }
                                            }
                                            LogUtils.tag("Permissions")
                                                .e("requestPermission onFailureWithNeverAsk")
                                            return@onNext
                                        }
                                    }
                                    LogUtils.e("requestPermission onSuccess")
                                    getSp(Kue.kue).edit { putBoolean("vibrate_open", true) }
                                }
                            )
                    }
                }
            } else {
                getSp(Kue.kue).edit { putBoolean("vibrate_open", false) }
            }
        }

        // The ring switch's changes are handled by the listener imported from the game utilities.
        requireView().findViewById<Switch>(R.id.ring_switch).isChecked =
            getSp(Kue.kue).getBoolean("ring_open", true)
        requireView().findViewById<Switch>(R.id.ring_switch)
            .setOnCheckedChangeListener(RingSwitchListener)
        requireView().findViewById<ConstraintLayout>(R.id.about_us)
            .setOnClickListener { router.push("/module_mine/index/about") }
        requireView().findViewById<ConstraintLayout>(R.id.frequently)
            .setOnClickListener {
                router.push(
                    "/" + "module_task" + "/page",
                    mapOf("url" to H5.FREQUENTLY_URL)
                )
            }
        // In the dynamic review state the FAQ row stays wired but is hidden.
        if (Constants.DYNAMIC_REVIEW_STATE) {
            requireView().findViewById<ConstraintLayout>(R.id.frequently).visibility = View.GONE
        }

        // Tapping the version row 21 times shows and copies device and build identifiers
        requireView().findViewById<ConstraintLayout>(R.id.app_version)
            .setOnClickListener {
                // Starting from 20 earlier taps, this tap makes 21, so the message is shown and
                // copied and the counter goes back to 0.
                toastCount++
                if (toastCount >= 21) {
                    val msg = "qid:" + Constants.QID + "\n" +
                            "udi:" + Constants.UDI + "\n" +
                            "uid:" + Constants.UID + "\n" +
                            "a:" + BuildConfig.AD_VERSION + "\n" +
                            "s:" + BuildConfig.SYH_VERSION + "\n" +
                            "dy:" + BuildConfig.DYN_VERSION + "\n" +
                            "r:" + BuildConfig.REPORT_VERSION + "\n" +
                            "jp:" + BuildConfig.JP_VERSION + "\n" +
                            "jc:" + BuildConfig.JC_VERSION + "\n" +
                            "b:" + BuildConfig.BH_VERSION + "\n" +
                            "l:" + BuildConfig.LH_VERSION + "\n" +
                            "du:" + BuildConfig.DU_VERSION
                    toast(msg, Toast.LENGTH_LONG)
                    val clipboard =
                        BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    (clipboard as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            Constants.PACKAGE_NAME,
                            msg
                        )
                    )
                    toastCount = 0
                }
            }
        // After at least 5 version taps, exactly 5 turns logging on, more turns it off
        requireView().findViewById<ConstraintLayout>(R.id.contact_us)
            .setOnClickListener {
                // With 5 taps, logging is enabled; with 6 to 20 it is disabled; with fewer than 5
                // nothing happens and the count is kept. Acting resets the shared counter, so the
                // next toggle needs fresh version taps.
                if (toastCount >= 5) {
                    LogUtils.setLogEnable(it.context, toastCount == 5)
                    LogUtils.logAuto(it.context)
                    toastCount = 0
                }
            }
        // The login button and user-info row are shown only outside the review state. Outside it,
        // the user-info row opens login for tourists and the personal center otherwise.
        if (!Constants.DYNAMIC_REVIEW_STATE) {
            requireView().findViewById<TextView>(R.id.btn_login).visible()
            requireView().findViewById<ConstraintLayout>(R.id.user_info).visible()
            initLoginText()
            requireView().findViewById<ConstraintLayout>(R.id.user_info).setOnClickListener {
                if (Constants.IS_TOURIST) {
                    router.push("/module_mine/index/login")
                } else {
                    router.push("/module_mine/index/mycenter")
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.btn_login).gone()
            requireView().findViewById<ConstraintLayout>(R.id.user_info).gone()
        }
        initCacheText()
    }

    /**
     * The size is calculated on GlobalScope's default dispatcher, and the result is then shown on
     * the main thread. Nothing ties either coroutine to the fragment's lifecycle.
     */
    private fun initCacheText() {
        GlobalScope.launch {
            val cacheSize = CacheUtils.helper.calculate(
                BaseActivity.activity.cacheDir
            )
            GlobalScope.launch(Dispatchers.Main) {
                showCacheSize(this@SystemSettingFragment, cacheSize)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clear_cache)
            .setOnClickListener(ClearCacheClickListener(this))
    }

    /**
     * The label and click target follow Constants.IS_TOURIST as read at setup time, so a later
     * login-state change needs either this call again or the userInfo observer to update the
     * button.
     */
    private fun initLoginText() {
        if (Constants.IS_TOURIST) {
            requireView().findViewById<TextView>(R.id.btn_login).text = "登录/注册"
            requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener {
                router.push("/module_mine/index/login")
            }
        } else {
            requireView().findViewById<TextView>(R.id.btn_login).text = "退出登录"
            requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener {
                EventLogger.track("dtsz", "tc")
                viewModel.logout()
            }
        }
    }

    /**
     * Setup runs here rather than in onCreateView, so the view exists and the setup happens only
     * on the first visibility the base class reports.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
