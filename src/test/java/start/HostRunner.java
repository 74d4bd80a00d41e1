package start;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Runs a test under Robolectric as Android starts the app: before MainApplication.onCreate the
 * manifest's content providers start (androidx.startup's initializers), and the app's package has
 * an install source (no installer named, as when it is installed with adb).
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Object packageManager = sandbox.bootstrappedClass(ShadowPackageManager.class).getConstructor().newInstance();
        packageManager.getClass().getMethod("setInstallSourceInfo", String.class, String.class, String.class)
                .invoke(packageManager, "com.oblera.scm.nextgenapp", null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
