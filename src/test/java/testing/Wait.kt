package testing

import org.junit.Assert.fail

/** Idles the main looper until [done] holds, while background work finishes in real time. */
fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out")
        Thread.sleep(20)
        idle()
    }
}
