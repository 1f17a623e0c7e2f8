package com.ys.module.mine.component

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.ys.module.mine.R
import com.ys.module.mine.bean.UserInfoEntity
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseApplication.Companion.app
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import configs.Constants
import configs.H5
import configs.TokenHelper
import configs.getSp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testing.closeApp
import testing.idle
import testing.launchApp
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SystemSettingFragmentTest {

    private lateinit var activity: BaseActivity

    private fun openSettings(): View {
        if (!::activity.isInitialized) activity = launchApp()
        KueRouter.push("/module_mine/index/setting")
        idle()
        return KueRouter.currentFragment!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
    private val sp get() = getSp(Kue.kue)

    private fun View.userRowOpens(path: String) {
        click(R.id.user_info)
        assertEquals(path, KueRouter.currentLocation)
        KueRouter.back()
    }

    @After
    fun reset() {
        Constants.DYNAMIC_REVIEW_STATE = false
        LogUtils.setLogEnable(app, true)
        LogUtils.logAuto(app)
        closeApp()
    }

    @Test
    fun showsTitleVersionServerQqStoredSwitchesAndCacheSize() {
        File(app.cacheDir, "page.tmp").writeBytes(ByteArray(3000))
        sp.edit { putBoolean("push_open", true).putBoolean("ring_open", false) }
        val view = openSettings()
        assertEquals("设置", view.text(R.id.name_toolbar))
        assertEquals(Constants.VERSION, view.text(R.id.app_version_name))
        assertTrue(view.findViewById<Switch>(R.id.checkIn_notification_switch).isChecked)
        assertTrue(view.findViewById<Switch>(R.id.vibrate_switch).isChecked)
        assertFalse(view.findViewById<Switch>(R.id.ring_switch).isChecked)
        waitUntil { view.text(R.id.qq_text) == "800012345" && view.text(R.id.cache_size) == Formatter.formatFileSize(app, 3000) }
    }

    @Test
    fun eachSwitchStoresItsStateAndVibrationAsksForItsPermission() {
        val view = openSettings()
        view.click(R.id.checkIn_notification_switch)
        view.click(R.id.ring_switch)
        view.click(R.id.vibrate_switch)
        assertTrue(sp.getBoolean("push_open", false))
        assertFalse(sp.getBoolean("ring_open", true))
        assertFalse(sp.getBoolean("vibrate_open", true))

        sp.edit { remove("vibrate_open") }
        view.click(R.id.vibrate_switch)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.VIBRATE), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertFalse(sp.getBoolean("vibrate_open", true))
    }

    @Test
    fun longPressOnTheQqNumberCopiesIt() {
        val view = openSettings()
        waitUntil { view.text(R.id.qq_text).isNotEmpty() }
        view.findViewById<View>(R.id.qq_text).performLongClick()
        assertEquals("复制QQ号成功", ShadowToast.getTextOfLatestToast())
        assertEquals(view.text(R.id.qq_text), clip())
    }

    @Test
    fun aTouristSignsInOnTheLoginPageAndTheUserRowOpensTheLoginPage() {
        val view = openSettings()
        assertEquals("登录/注册", view.text(R.id.btn_login))
        view.userRowOpens("/module_mine/index/login")
        view.click(R.id.btn_login)
        (KueRouter.currentFragment!!.requireView() as Button).performClick()
        waitUntil { KueRouter.currentLocation == "/module_mine/index/setting" }
        assertFalse(Constants.IS_TOURIST)
        assertTrue(TokenHelper.getToken(app).isNotEmpty() && Constants.UID.isNotEmpty())
    }

    @Test
    fun aSignedInUserLogsOutAndTheServersAnswerClearsTheLogin() {
        activity = launchApp()
        ViewModelProvider(activity).get(UserInfoViewModel::class.java).login {}
        waitUntil { !Constants.IS_TOURIST }
        var view = openSettings()
        assertEquals("退出登录", view.text(R.id.btn_login))
        view.userRowOpens("/module_mine/index/mycenter")
        view.click(R.id.btn_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "退出登录成功" }
        assertEquals("/module_king/main", KueRouter.currentLocation)
        waitUntil { Constants.IS_TOURIST && TokenHelper.getToken(app).isEmpty() && Constants.UID.isEmpty() }

        view = openSettings()
        ViewModelProvider(activity).get(UserInfoViewModel::class.java).userInfo().value = UserInfoEntity(0, false, true, null, null)
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun versionTapsShowTheIdsAndChooseWhatTheContactRowDoesToLogging() {
        val view = openSettings()
        repeat(21) { view.click(R.id.app_version) }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("qid:"))
        assertEquals(ShadowToast.getTextOfLatestToast(), clip())

        repeat(6) { view.click(R.id.app_version) }
        view.click(R.id.contact_us)
        LogUtils.tag("SettingLog").d("off")
        LogUtils.tag("SettingLog").w("warning")
        repeat(4) { view.click(R.id.app_version) }
        view.click(R.id.contact_us)
        view.click(R.id.app_version)
        view.click(R.id.contact_us)
        LogUtils.tag("SettingLog").d("on")
        assertEquals(listOf("warning", "on"), ShadowLog.getLogsForTag("SettingLog").map { it.msg })
    }

    @Test
    fun aboutAndFaqOpenTheirPagesAndReviewStateHidesFaqLoginAndUser() {
        var view = openSettings()
        view.click(R.id.about_us)
        assertEquals("/module_mine/index/about", KueRouter.currentLocation)
        KueRouter.back()
        view.click(R.id.frequently)
        assertEquals("/module_task/page", KueRouter.currentLocation)
        assertEquals(H5.FREQUENTLY_URL, KueRouter.currentFragment!!.requireArguments().getString("url"))

        Constants.DYNAMIC_REVIEW_STATE = true
        view = openSettings()
        for (id in listOf(R.id.frequently, R.id.btn_login, R.id.user_info)) {
            assertEquals(View.GONE, view.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun clearCacheDeletesTheCacheAndShowsItCleared() {
        val cached = File(app.cacheDir, "page.tmp").apply { writeBytes(ByteArray(3000)) }
        val view = openSettings()
        waitUntil { view.text(R.id.cache_size) == Formatter.formatFileSize(app, 3000) }
        view.click(R.id.clear_cache)
        waitUntil { ShadowToast.getTextOfLatestToast() == "缓存清理完成" }
        assertFalse(cached.exists())
        assertEquals(Formatter.formatFileSize(app, 0), view.text(R.id.cache_size))
    }
}
