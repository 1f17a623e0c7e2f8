package com.zm.king

import android.view.View
import com.zm.common.router.KueRouter
import com.zm.king.scan.ocr.ui.camera.CameraActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.launchApp

@RunWith(RobolectricTestRunner::class)
class HwHomeFragmentTest {

    @Test
    fun eachScanEntryStartsTheCameraWithItsScanType() {
        val activity = launchApp()
        val home = (KueRouter.currentFragment as HwMainFragment).childFragmentManager.fragments.single()
        // The list index is the scanType sent: iv_all is 0, ll_one 1, up to ll_six 6.
        val entries = listOf(R.id.iv_all, R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five, R.id.ll_six)
        entries.forEachIndexed { scanType, id ->
            home.requireView().findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(CameraActivity::class.java.name, intent.component!!.className)
            assertEquals(scanType, intent.getIntExtra("scanType", -1))
            assertEquals("general", intent.getStringExtra("contentType"))
            // Every entry asks for "general" content written to pic.jpg in filesDir.
            assertEquals(File(activity.filesDir, "pic.jpg").absolutePath, intent.getStringExtra("outputFilePath"))
        }
    }
}
