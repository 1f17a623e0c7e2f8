package com.zm.king

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ys.module.mine.bean.UserInfoEntity
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.king.databinding.FragmentHwMineBinding
import configs.Constants
import configs.get
import configs.getHttp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.closeApp
import testing.idle
import testing.launchApp
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class HwMineFragmentTest {

    /** The user info asked for on opening lands before the next test (a post lost with the looper leaves UserLiveData stuck). */
    @After
    fun close() = closeApp()

    private fun openMine(): FragmentHwMineBinding {
        launchApp()
        KueRouter.push("/module_king/mine")
        idle()
        return FragmentHwMineBinding.bind(KueRouter.currentFragment!!.requireView())
    }

    @Test
    fun showsTheUserNameTheServerGives() {
        val mine = openMine()
        // The server keeps this device's account: asking again gives the same user.
        val user = getHttp(Kue.kue).post {
            url = UserInfoViewModel.USER_INFO
            data = mapOf("udi" to Constants.UDI)
            synch = true
        }!!.get(UserInfoEntity::class.java)!!
        waitUntil { mine.tvUserName.text.toString() == user.user_name }
    }

    @Test
    fun clearingTheCacheAsksFirstThenDeletesTheCacheFiles() {
        val mine = openMine()
        // A file in cacheDir marks whether the cache was cleared.
        val cached = File(BaseActivity.activity.cacheDir, "old.tmp").apply { writeText("x") }

        mine.llClearCache.performClick()
        var ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确定要删除所有缓存？", ask.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Cancelling keeps the cache.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(cached.exists())

        mine.llClearCache.performClick()
        ask = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming deletes the cache files; the toast marks the end.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "缓存清理完成" }
        assertFalse(cached.exists())
        // The loading bar is hidden again after clearing.
        assertEquals(View.GONE, mine.progressbarLoading.visibility)
    }

    @Test
    fun aboutShowsTheAppNameAndVersion() {
        openMine().llAbout.performClick()
        idle()
        assertEquals("/module_mine/index/about", KueRouter.currentLocation)
        val about = KueRouter.currentFragment!!.requireView()
        // The version text is "版本 " followed by Constants.VERSION.
        assertEquals("版本 ${Constants.VERSION}", about.findViewById<TextView>(com.ys.module.mine.R.id.tv_version).text.toString())
    }
}
