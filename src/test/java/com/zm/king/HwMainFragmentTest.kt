package com.zm.king

import android.content.Intent
import com.zm.common.router.KueRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.idle
import testing.launchApp

@RunWith(RobolectricTestRunner::class)
class HwMainFragmentTest {

    @Test
    fun startShowsTheKingMainScreenWithItsFirstTab() {
        launchApp()
        val main = KueRouter.currentFragment as HwMainFragment
        val tabs = main.requireView().findViewById<android.widget.RadioGroup>(R.id.rgHwMain)
        assertEquals(4, tabs.childCount)
        // The radio buttons have ids 0 to 3, so id 0 is the first tab.
        assertEquals(0, tabs.checkedRadioButtonId)
        val shown = main.childFragmentManager.fragments.single()
        assertTrue(shown is HwHomeFragment && shown.isVisible)
    }

    @Test
    fun checkingTheShownTabAgainChangesNothing() {
        launchApp()
        val main = KueRouter.currentFragment as HwMainFragment
        // Taps the already checked first tab.
        main.requireView().findViewById<android.widget.RadioButton>(0).performClick()
        idle()
        // Re-checking the shown tab must not add a fragment.
        assertEquals(1, main.childFragmentManager.fragments.size)
        assertTrue(main.childFragmentManager.fragments[0].isVisible)
    }

    @Test
    fun checkingAnotherTabShowsItsFragmentAndHidesTheOthers() {
        launchApp()
        val main = KueRouter.currentFragment as HwMainFragment
        main.requireView().findViewById<android.widget.RadioButton>(1).performClick()
        idle()
        // The home fragment is hidden, not removed, when another tab shows.
        val (home, other) = main.childFragmentManager.fragments.partition { it is HwHomeFragment }
        assertTrue(home.single().isHidden)
        assertTrue(other.single().isVisible)
    }

    @Test
    fun secondBackWithinTheWindowGoesHome() {
        val activity = launchApp()
        // The first back press only shows a toast.
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // The second back press sends the user home with a MAIN/HOME intent rather than finishing.
        activity.onBackPressed()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
    }
}
