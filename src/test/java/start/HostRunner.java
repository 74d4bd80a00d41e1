package start;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric as Android starts the app: before MainApplication.onCreate the
 * manifest's content providers start (androidx.startup's initializers), and the app's package has
 * an install source (no installer named, as when it is installed with adb). Each test starts the
 * app as a new process would: the app's static locators and start-up steps begin empty. The local
 * back-end (stubs/server) starts afresh from its seed for each test class, before its first app reads
 * the address (app.backend.url): what one class's tests change (an ad deleted or posted) is not in
 * the next class's, whichever order the classes run in.
 * As on a device, the app's process has the package's name (WorkManager runs work only in the
 * default process) and the device's network reaches the internet. When the test ends, its app's
 * real-time connections end as they do with the app's process.
 */
public class HostRunner extends RobolectricTestRunner {

    /** The test class the running back-end was started for. */
    private static Class<?> backendFor;

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The back-end's classes are the JVM's, not each sandbox's: a test reads the one back-end's state (its outbox). */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("localserver.").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Object packageManager = sandbox.bootstrappedClass(ShadowPackageManager.class).getConstructor().newInstance();
        packageManager.getClass().getMethod("setInstallSourceInfo", String.class, String.class, String.class)
                .invoke(packageManager, "com.oblera.scm.nextgenapp", null, null);
        for (String name : new String[] {"pt.soldatro.legacy.ServiceLocator", "pt.soldatro.legacy.backend.managers.StartupManager",
                "app.cache2.ServiceLocator", "account.data.AppBootstrap", "pt.soldatro.legacy.database.DaoManager",
                "pt.soldatro.core.messaging.MessagingCore", "pt.soldatro.messaging.MessagingUI"}) {
            Field instance = sandbox.getRobolectricClassLoader().loadClass(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // MainApplication sets up the two service containers only while they are empty (once a
        // process): each test's app starts with them empty, so they hold its own account managers.
        String[][] containers = {
                {"pt.soldatro.core.backend.container.Container", "featureToggles", "services", "controllers", "repositories", "useCases", "fileManager"},
                {"app.services2.AppServices", "controllers", "useCases", "repositories", "services", "features", "fileManager"}};
        for (String[] container : containers) {
            Class<?> type = sandbox.getRobolectricClassLoader().loadClass(container[0]);
            for (int i = 1; i < container.length; i++) {
                Field field = type.getDeclaredField(container[i]);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Material's one snackbar queue (a snackbar left showing by an earlier app would hold back every later one).
        Field snackbars = sandbox.getRobolectricClassLoader().loadClass("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // The file provider's paths, which a process reads once from its own data directory (each test has another).
        Field paths = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // The favourite notify-me answer a process keeps in its static flags (app.flags.TestFlags).
        for (String flag : new String[] {"forceEnabled", "overrideEnabled"}) {
            Field field = sandbox.getRobolectricClassLoader().loadClass("app.flags.TestFlags").getDeclaredField(flag);
            field.setAccessible(true);
            field.set(null, false);
        }
        if (System.getProperty("app.backend.url") == null || backendFor != method.getDeclaringClass()) {
            backendFor = method.getDeclaringClass();
            Method start = sandbox.getRobolectricClassLoader().loadClass("localserver.LocalBackend").getMethod("start");
            System.setProperty("app.backend.url", (String) start.invoke(null));
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(Device.class).getMethod("prepare").invoke(null);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Device.class.getName()).getMethod("end").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    /** What Android gives the app's process and Robolectric leaves out; runs in the test's sandbox. */
    public static class Device {
        /** The XMPP connections made while the test runs: the app's (and the test's own partner devices). */
        private static final List<XMPPConnection> connections = new CopyOnWriteArrayList<>();
        private static final ConnectionCreationListener made = connections::add;

        public static void prepare() {
            XMPPConnectionRegistry.addConnectionCreationListener(made);
            Application app = RuntimeEnvironment.getApplication();
            app.getApplicationInfo().processName = app.getPackageName();
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        }

        /**
         * As the process ends: each connection's socket closes with no closing stream and no last
         * presence, and its listeners hear nothing (the app does not reconnect); the endpoint ends
         * the session on the closed socket.
         */
        public static void end() throws InterruptedException {
            boolean connected = !connections.isEmpty();
            for (XMPPConnection connection : connections) ((AbstractXMPPConnection) connection).instantShutdown();
            XMPPConnectionRegistry.removeConnectionCreationListener(made);
            connections.clear();
            // What a connection heard last (a partner's device going) may still be on its way to the main thread: it
            // lands now, before the test's loopers are cleared, and not in the next test's start, where it would lay
            // out this test's screens with no application.
            if (connected) Thread.sleep(1000);
        }
    }
}
