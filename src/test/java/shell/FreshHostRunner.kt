package shell

import android.os.Looper
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.Sandbox
import start.HostRunner

/**
 * HostRunner, starting each test's MainApplication as in a new process: the app's process-wide
 * singletons are dropped first (Robolectric keeps static state from test to test, and a second
 * start would register the start-up on the same bus again). Its tests call settle() after each
 * test.
 */
class FreshHostRunner(testClass: Class<*>) : HostRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        for (name in listOf(
            "pt.soldatro.legacy.ServiceLocator", "pt.soldatro.legacy.backend.managers.StartupManager",
            "app.cache2.ServiceLocator", "account.data.AppBootstrap",
        )) {
            val singleton = sandbox.bootstrappedClass<Any>(Class.forName(name, false, javaClass.classLoader))
            singleton.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * Lets the start's requests finish inside the test that made them: their answers would otherwise
 * reach the next test's main looper, and the buses of a process that is gone. Idles the main
 * looper until it has had nothing to run for half a second (ten seconds at most).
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
