package shell

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * For the tests that start the app (start.HostRunner): lets the start's requests finish inside
 * the test that made them, since their answers would otherwise reach the next test's main looper
 * and the buses of a process that is gone. Idles the main looper until it has had nothing to run
 * for half a second (ten seconds at most).
 */
fun settle() {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    var quietSince = System.currentTimeMillis()
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
        if (!looper.isIdle) quietSince = System.currentTimeMillis()
        looper.idle()
        Thread.sleep(20)
    }
}
