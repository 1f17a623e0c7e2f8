package com.ys.peaswalk.component

import ad.repository.AdConfigManager
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.provider.Settings
import android.webkit.WebView
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.peaswalk.R
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.gameproverb.ui.HomeFragment
import com.zm.gameproverb.utils.AudioPlayManager
import component.BackDialog
import configs.APP_MAIN
import configs.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testing.closeApp
import testing.idle
import testing.later
import testing.launchApp
import testing.recordPlayers

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private lateinit var activity: BaseActivity

    private fun openMain(push: String? = null): MainFragment {
        activity = launchApp()
        push?.let { activity.intent.putExtra("push", it) }
        KueRouter.push(APP_MAIN)
        idle()
        return activity.supportFragmentManager.findFragmentByTag(APP_MAIN) as MainFragment
    }

    private val MainFragment.tabs get() = requireView().findViewById<RadioGroup>(R.id.bottomNavigation)

    private fun playing(players: List<MediaPlayer>): MediaPlayer {
        AudioPlayManager.instance.play()
        return players.last()
    }

    @After
    fun reset() {
        AdConfigManager.extend.clear()
        AudioPlayManager.instance.stop()
        closeApp()
    }

    @Test
    fun showsTheMenuAndItsFirstTabAndCheckingAnotherSwitchesStopsSoundsRefreshesAndShowsTheAd() {
        val players = recordPlayers()
        val main = openMain()
        // The game and the three task pages have icons and pages; the mine tab has no page.
        assertEquals(4, main.tabs.childCount)
        assertEquals(0, main.tabs.checkedRadioButtonId)
        val game = main.getBottomNavigationFragment("/module_game/index")!!
        assertTrue(game is HomeFragment && game.isVisible)

        main.tabs.getChildAt(1).performClick()
        idle()
        val task = main.getBottomNavigationFragment("/module_task/index")!!
        assertTrue(task.isVisible && game.isHidden)
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())
        val web = shadowOf(task.requireView().findViewById<WebView>(com.zm.module.task.R.id.webview_real))
        val reloads = web.reloadInvocations

        AdConfigManager.extend["in_tab_chaping/rate"] = "100"
        main.tabs.getChildAt(0).performClick()
        val music = playing(players)
        main.tabs.getChildAt(1).performClick()
        idle()
        assertFalse(shadowOf(music).state.name == "STARTED")
        assertTrue(task.isVisible)
        assertEquals(reloads + 1, web.reloadInvocations)
        assertEquals(listOf("in_tab_chaping", "in_tab_chaping"), ShadowLog.getLogsForTag("Ads").map { it.msg })
    }

    @Test
    fun backQueuesTheBackDialogWhenDueElseASecondPressGoesHome() {
        val main = openMain()
        activity.onBackPressed()
        idle()
        val dialog = main.childFragmentManager.findFragmentByTag("back") as BackDialog
        // The dialog sets the time it may show again: until then back asks for a second press.
        dialog.dismiss()
        idle()
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.onBackPressed()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun aStartPushAndAPushGoEventRouteToTheirPagesOnce() {
        openMain(push = "/module_mine/index/about")
        assertEquals("/module_mine/index/about", KueRouter.currentLocation)
        assertNull(activity.intent.getStringExtra("push"))
        assertEquals("none", Constants.intentKey)
        KueRouter.back()
        Thread.sleep(1200)
        idle()
        assertEquals(APP_MAIN, KueRouter.currentLocation)

        LiveEventBus.get("PUSHGO", Intent::class.java).post(Intent().putExtra("push", "/module_task/page"))
        idle()
        assertEquals(APP_MAIN, KueRouter.currentLocation)
        assertEquals(2, (KueRouter.currentFragment as MainFragment).tabs.checkedRadioButtonId)
    }

    @Test
    fun theBatteryPromptAsksOnceVisibleAndItsResultOpensTheBatterySettings() {
        openMain()
        later(500)
        val ask = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.action)
        assertEquals(5, request.requestCode)
        shadowOf(activity).receiveResult(request.intent, 0, null)
        idle()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun switchFragmentTakesTheLastMatchAndFallsBackToTheFirstTab() {
        val main = openMain()
        val menu = ViewModelProvider(activity).get(MainViewModel::class.java).bottomMenu
        menu.value = menu.value!! + "/module_game/index"
        val last = main.tabs.childCount - 1
        val first = main.getBottomNavigationFragment("/module_game/index")
        assertNotSame(first, main.switchFragment("/module_game/index"))
        assertEquals(last, main.tabs.checkedRadioButtonId)
        assertSame(first, main.switchFragment("/no/such/tab"))
        assertEquals(last, main.tabs.checkedRadioButtonId)
    }

    @Test
    fun aBadTabPositionLeavesTheTabStateAsItWas() {
        val players = recordPlayers()
        val main = openMain()
        main.setFragmentPosition(99)
        idle()
        assertTrue(main.getBottomNavigationFragment("/module_game/index")!!.isVisible)
        // The first tab is still the shown one: choosing it again changes nothing, the music plays on.
        val music = playing(players)
        main.setFragmentPosition(0)
        assertEquals("STARTED", shadowOf(music).state.name)
    }
}
