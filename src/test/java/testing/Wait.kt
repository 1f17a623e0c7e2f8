package testing

import org.junit.Assert.fail

/** Idles the main looper until [condition] holds, while background work runs in real time. */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        idle()
        if (condition()) return
        // Checked after the condition, so one last try happens past the deadline.
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        Thread.sleep(20)
    }
}
