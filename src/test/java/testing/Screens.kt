package testing

import android.os.Looper
import com.zm.common.BaseActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Starts the stand-in server and the app's launcher activity, and runs the main looper. */
fun launchApp(): BaseActivity {
    StubServer.shared()
    val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    idle()
    return activity
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
