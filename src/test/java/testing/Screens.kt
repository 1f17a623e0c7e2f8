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

/** Runs the main looper until [done] holds, while background work (network threads) goes on. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "not done in $seconds s" }
        Thread.sleep(20)
        idle()
    }
}
