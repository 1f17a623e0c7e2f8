package com.gl.module.walk.kingdialog

import android.view.View
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.gameproverb.R
import com.zm.gameproverb.kingdialog.KingDialog
import com.zm.gameproverb.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import testing.idle
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class KingDialogManagerTest {

    /** The game home loads the server's two operate dialogs on itself as their host. */
    private val controller = StubServer.shared().let { Robolectric.buildActivity(BaseActivity::class.java).setup() }
    private val host: HomeFragment = KueRouter.push("/module_game/index").let { KueRouter.currentFragment as HomeFragment }

    private fun shown() = host.childFragmentManager.findFragmentByTag("king_dialog") as KingDialog?

    @Test
    fun dialogsShowOneAfterAnotherAndTheirButtonsRunTheirCallbacks() {
        waitUntil { shown()?.view != null }
        val first = shown()!!
        first.requireView().findViewById<View>(R.id.operate_close).performClick()
        waitUntil { shown()?.view != null && shown() !== first }
        val second = shown()!!
        second.requireView().performClick()
        idle()
        assertNull(host.childFragmentManager.findFragmentByTag("king_dialog"))
        assertEquals("/module_game/index", KueRouter.currentLocation)
        assertNotSame(host, KueRouter.currentFragment)
    }

    @Test
    fun aPausedHostHoldsTheNextDialogUntilItResumes() {
        waitUntil { shown()?.view != null }
        val first = shown()!!
        controller.pause()
        first.requireView().findViewById<View>(R.id.operate_close).performClick()
        idle()
        assertNull(shown())
        controller.resume()
        waitUntil { shown()?.view != null }
        val second = shown()!!
        controller.pause().stop().destroy()
        idle()
        assertFalse(second.isAdded)
    }
}
