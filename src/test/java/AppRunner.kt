import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zm.common.BaseActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The host's part of the run command (not a test): starts the stand-in server, launches the
 * manifest's launcher activity, lets the main looper run and prints the screen as a view tree.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() {
        println("stand-in server: " + StubServer.shared().url())
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
        }
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        val id = when {
            view.id > 0xffffff -> runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}")
            view.id > 0 -> "${view.id}"
            else -> ""
        }
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val visibility = when (view.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" }
        println("$indent${view.javaClass.simpleName} $id$text $visibility")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
