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

/**
 * Lets the requests in flight be answered and handled (until the server has heard nothing new for
 * a while), then destroys the last launched activity. An answer posted to an app-wide LiveData
 * after the test ends would be dropped with the main looper's queue and leave that LiveData stuck.
 */
fun closeApp() {
    val server = StubServer.shared()
    var heard = -1
    while (heard != server.received.size) {
        heard = server.received.size
        repeat(15) { idle(); Thread.sleep(20) }
    }
    launched?.pause()?.stop()?.destroy()
    launched = null
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
