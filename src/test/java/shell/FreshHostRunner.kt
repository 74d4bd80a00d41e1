package shell

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.Sandbox
import start.HostRunner

/**
 * HostRunner, starting each test's MainApplication as in a new process: the app's process-wide
 * singletons are dropped first (Robolectric keeps static state from test to test, and a second
 * start would register the start-up on the same bus again).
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
