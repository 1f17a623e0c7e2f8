package testing

import android.os.Looper
import com.zm.common.BaseActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

private var launched: ActivityController<BaseActivity>? = null

/** Starts the stand-in server and the app's launcher activity, and runs the main looper. */
fun launchApp(): BaseActivity {
    StubServer.shared()
    val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().also { launched = it }.get()
    idle()
    return activity
}

/** Ends the last launched activity, and those of startedActivity, once answers on their way have landed. */
fun closeApp() {
    // Hands the launched activity to startedActivities so that one pass ends it with the rest.
    launched?.let { startedActivities += it }
    launched = null
    destroyStartedActivities()
}

/**
 * Runs only what is due now; delayed work waits for later().
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
