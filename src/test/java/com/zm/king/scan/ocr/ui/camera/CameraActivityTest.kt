package com.zm.king.scan.ocr.ui.camera

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ys.peaswalk.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.idle
import testing.launchApp
import testing.picture
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    @Test
    fun albumPictureCroppedToItsBlueHalfIsNamedBlueWithItsScore() {
        val camera = openScan(com.zm.king.R.id.iv_all)
        // 200x100 picture: the left 100 columns are red and the right 100 are blue.
        pick(camera, picture(200, 100) { x, _ -> if (x < 100) 0xFF0000 else 0x0000FF })
        val overlay = camera.findViewById<View>(R.id.overlay_view)
        val y = overlay.height / 2f
        // A down, move, up drag along the overlay's middle row, from x = 1 to 60% of its width.
        // The crop it leaves must be named blue.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            val x = if (action == MotionEvent.ACTION_DOWN) 1f else overlay.width * 0.6f
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        val result = recognise(camera)

        assertEquals("蓝色物体", result.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("100%", result.findViewById<TextView>(R.id.tv_percent).text.toString())
        assertEquals(View.GONE, result.findViewById<View>(R.id.sl_txt).visibility)
        // Recognition also writes the cropped picture to pic.jpg in the app's files dir.
        assertTrue(File(camera.filesDir, "pic.jpg").length() > 0)
    }

    @Test
    fun printedTextUnderTheTextTypeIsShownAndCopied() {
        val camera = openScan(com.zm.king.R.id.ll_one)
        pick(camera, File(javaClass.getResource("/scan/text.png")!!.toURI()))
        val result = recognise(camera)
        assertEquals("HELLO WORLD", result.findViewById<TextView>(R.id.tv_text).text.toString())
        assertEquals(View.GONE, result.findViewById<View>(R.id.pn_layout).visibility)

        result.findViewById<View>(R.id.tv_copy).performClick()
        // Lets the copy click's posted work run before the clipboard is read.
        idle()
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("HELLO WORLD", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(result.supportFragmentManager.findFragmentByTag("CopySuccessDialog")!!.isVisible)
    }

    @Test
    fun aServerErrorIsToldAndTheLoadingDialogCloses() {
        val camera = openScan(com.zm.king.R.id.ll_two)
        pick(camera, picture(10, 10) { _, _ -> 0x00FF00 })
        clickConfirms(camera)
        // Commits the loading dialog now, so it can be seen before the server's error answer
        // arrives.
        camera.supportFragmentManager.executePendingTransactions()
        assertNotNull(camera.supportFragmentManager.findFragmentByTag("NetworkTipsDialog"))

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast appears first. Idling afterwards lets the dialog's dismissal run before it is
        // checked.
        idle()
        assertEquals("失败原因：image size error", ShadowToast.getTextOfLatestToast())
        assertNull(camera.supportFragmentManager.findFragmentByTag("NetworkTipsDialog"))
    }

    /** Opens the camera screen from the home tab's entry [entry], as the user does. */
    private fun openScan(entry: Int): CameraActivity {
        // Granted before the home screen starts, so the permission is already held when the camera
        // screen is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = launchApp()
        home.findViewById<View>(entry).performClick()
        // Robolectric only records started intents. The intent fired by the home entry is replayed
        // into a built activity.
        return Robolectric.buildActivity(CameraActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun pick(camera: CameraActivity, file: File) {
        camera.findViewById<View>(R.id.album_button).performClick()
        val request = shadowOf(camera).nextStartedActivityForResult
        // The album result comes back as a file URI. Picking must always end on the crop view.
        shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.crop_container).visibility)
    }

    /** Confirms the crop, then the cropped picture. */
    private fun clickConfirms(camera: CameraActivity) {
        // Both containers hold a view with the id confirm_button, so each lookup is scoped to its
        // container. The crop is confirmed before the result.
        camera.findViewById<View>(R.id.crop_container).findViewById<View>(R.id.confirm_button).performClick()
        camera.findViewById<View>(R.id.confirm_result_container).findViewById<View>(R.id.confirm_button).performClick()
    }

    private fun recognise(camera: CameraActivity): ScanResultActivity {
        clickConfirms(camera)
        // Recognition finishes asynchronously. peek leaves the intent in place, so
        // nextStartedActivity below takes that same intent.
        waitUntil { shadowOf(camera).peekNextStartedActivity()?.component?.className == ScanResultActivity::class.java.name }
        val intent = shadowOf(camera).nextStartedActivity
        return Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()
    }
}
