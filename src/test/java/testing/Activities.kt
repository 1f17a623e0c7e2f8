package testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Shared by every test in the process, and emptied only by destroyStartedActivities.
 */
val startedActivities = mutableListOf<ActivityController<*>>()

/** The activity that the app started last, made from its intent and resumed. */
inline fun <reified T : Activity> startedActivity(): T {
    // Takes the intent off the queue, so each call consumes one started activity; with none
    // started, the !! below fails.
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(T::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().also { startedActivities += it }.get()
}

/**
 * Lets answers on their way arrive and be handled (a shared LiveData whose posted value is lost
 * with the looper's reset posts no more), then ends the activities of startedActivity as the
 * system would, so none animates on into the next test.
 */
fun destroyStartedActivities() {
    landAnswers()
    startedActivities.forEach { it.pause().stop().destroy() }
    startedActivities.clear()
}

/** Idles the main looper for half a second of real time: answers on their way arrive and are handled. */
fun landAnswers() {
    // Real time, not looper time, so background threads get the chance to post back while the loop
    // idles.
    val end = System.currentTimeMillis() + 500
    while (System.currentTimeMillis() < end) idle()
}

/** Runs the main looper for [millis] of its clock: animations and delayed work. */
fun later(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The texts of the shown text views in this view, in order. */
fun View.texts(): List<String> = when {
    // A hidden view hides its whole subtree, so nothing under it is listed.
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Taps the shown, clickable text view reading [text]. */
fun View.tap(text: String) {
    fun find(view: View): View? = when {
        view is TextView && view.isShown && view.isClickable && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // Only the first match in depth-first order is tapped; with no match the !! throws.
    find(this)!!.performClick()
}
