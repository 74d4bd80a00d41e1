package pt.soldatro.soldatro

import app.cache2.ServiceLocator as AppLocator
import account.data.AppBootstrap
import android.app.Application
import app.bootstrap.initDependencies
import app.cache2.ServiceLocator as CacheLocator
import app.services2.AppServices
import android.os.Looper
import app.config.EnvironmentHolder
import appconfig.NextGenAppConfig
import appconfig.NextGenSiteConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import config.json.JsonFeatureConfig
import eu.fenrifen.configurator.Configurator
import eu.fenrifen.configurator.expectations.SharedContextInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import localserver.LocalBackend
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.soldatro.configuration.ConfigurationContainer
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.messaging.MessagingCore
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.messaging.MessagingInitializer
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.shared.featuretoggles.FeatureTogglesConfiguratorAppServiceImpl
import pt.soldatro.shared.featuretoggles.FeatureTogglesFirebaseRemoteConfigImpl
import pt.soldatro.soldatro.extensions.registerServiceProviders

/**
 * The browse and ad-view tests' start: the calls of MainApplication (and of the legacy
 * StartupManager it does not start yet) that these jobs need, in their order, against the local
 * back-end. MainApplication.onCreate does not run through under Robolectric yet.
 */
object BrowseWiring {

    /** Points the app at the local back-end; call before the config classes are first read. */
    fun backend() {
        if (System.getProperty("app.backend.url") == null) {
            System.setProperty("app.backend.url", LocalBackend.start())
        }
    }

    /**
     * Robolectric keeps static state from test to test: this leaves the start-up singletons as a
     * new process finds them, before a test and (as a rule) after it.
     */
    class Fresh : ExternalResource() {
        override fun after() = reset()
    }

    private fun reset() {
        for ((type, field) in listOf(ServiceLocator::class.java to "instance", AppBootstrap::class.java to "instance",
                Container::class.java to "services", AppServices::class.java to "services")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        CacheLocator.resetInstance()
    }

    /** MainApplication's configs, then the legacy locator as the legacy StartupManager starts it. */
    fun legacy(): Application {
        reset()
        val app = RuntimeEnvironment.getApplication()
        EnvironmentHolder.environment = NextGenAppConfig()
        ConfigContainer.setConfig(NextGenSiteConfig())
        ServiceLocator.init(app)
        // The app's other locator, as AppBootstrap starts it: a new one with this test's context.
        AppLocator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppLocator.setAppContext(app)
        return app
    }

    /** Then the core Container, as MainApplication registers it (with what the host does not run). */
    fun container(): Application {
        val app = legacy()
        // MainApplication's FirebaseApp.initializeApp(this), with the options no google-services file gives here
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("local").build())
        }
        SharedContextInitializer().create(app) // what the manifest's start-up provider runs
        ConfigurationContainer.getInstance().initialize(
            MainScope(),
            FeatureTogglesConfiguratorAppServiceImpl(
                configurator = Configurator.create(JsonFeatureConfig(app.assets.open("feature_toggles.json")).toFeatures())
            ),
            FeatureTogglesFirebaseRemoteConfigImpl()
        )
        Container.registerServiceProviders(ServiceLocator.getTrafficManager(), app, ServiceLocator.getAccountManager())
        // As MainApplication.initMessaging: an account that signs in signs in to messaging too
        if (MessagingCore.instance == null) MessagingInitializer(app).initialize(app, ServiceLocator.getTrafficManager())
        return app
    }

    /**
     * Then, as MainApplication.onCreate goes on, the app's own locator through AppBootstrap (its
     * branch for a run under test) and AppServices, which the screens' view models read.
     */
    fun appServices(): Application {
        val app = container()
        AppBootstrap.getInstance().initializeServices(app)
        AppServices.initDependencies(CacheLocator.getTrafficManager(), app, CacheLocator.getAccountManager())
        return app
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000 // the machine may be busy
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Volley answers on the main looper, so the call runs unconfined while the test idles it. */
    fun <T> await(call: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Unconfined).async { call() }
        idleUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    /** Signs in through the legacy account manager; returns the account id. */
    fun signIn(email: String, password: String): String {
        val accounts = ServiceLocator.getAccountManager()
        accounts.signIn(BasicAuth(email, password))
        idleUntil { accounts.savedAdsManager != null }
        return accounts.accountId
    }
}
