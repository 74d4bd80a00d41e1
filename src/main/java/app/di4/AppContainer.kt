/*
 * Builds the app's shared object graph once at startup and exposes it through a single eagerly
 * created instance. `initialize` creates the HTTP client first, loads the stored session from a
 * file and starts the feature toggles. It then hands that client, the toggles and the session to
 * several singletons before assembling the service, repository and use-case containers. Its steps
 * must run in this order because each later call reads values the earlier calls produced. The
 * public `lateinit` fields are only usable after `initialize` has returned.
 */
package app.di4

import app.accounts.AccountServiceLocator
import app.ads.AdsUseCaseProvider
import app.ads.AdsUseCaseProvider2
import app.container.AppComponent
import app.container.ServiceContainer
import app.di6.AppDependencies
import app.di6.ServiceLocator
import app.network.KtorClient
import app.network3.ApiClientProvider
import app.network3.FileManager
import app.network3.VariantConfig
import app.session2.SessionStore
import app.storage.CacheStore
import config2.Environment2
import configurator.ConfiguratorFeatureTogglesService
import kotlinx.coroutines.CoroutineScope
import messaging.MessagingServiceLocator
import remoteconfig.RemoteConfigService
import toggles.FeatureToggleStore
import tracking.SessionTracker
import java.io.IOException

class AppContainer {

    /**
     * Assigned inside `initialize`; reading any of these four earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ktor: KtorClient
    lateinit var serviceProvider: ServiceLocator
    lateinit var repositories: AppComponent
    lateinit var useCaseProvider: AdsUseCaseProvider

    /**
     * Created when the class is first loaded, so all callers share one container and `initialize`
     * is expected to run on it once.
     */
    companion object {
        @JvmStatic
        val instance: AppContainer = AppContainer()
    }

    /**
     * These singletons are fetched when the container is constructed, so they are the same objects
     * `initialize` later configures.
     */
    private val configStore: SessionStore = SessionStore.getInstance()

    private val feature = MessagingServiceLocator.getInstance()
    private val featureToggles = FeatureToggleStore.getInstance()
    private val analyticsTracker = AccountServiceLocator.getInstance()
    private val sessionTracker = SessionTracker.getInstance()
    private val cacheStore = CacheStore.getInstance()

    /**
     * Runs only for a session that reports logged in: it selects the Qa user environment on
     * debuggable builds, otherwise Prod, and then marks the session as logged out; a logged-out
     * session is left untouched.
     */
    private fun setEnvironment(isDebuggable: Boolean) {
        // Reads `repositories`, so this must run after `initialize` has assigned it.
        val sessionRepository = repositories.sessionRepository
        with(sessionRepository) {
            if (isLoggedIn()) {
                if (isDebuggable) {
                    setUser(Environment2.Qa)
                } else {
                    setUser(Environment2.Prod)
                }
                setLoggedIn(false)
            }
        }
    }

    /**
     * If any step throws, the fields assigned before that step stay set and the later ones remain
     * uninitialized.
     */
    @Throws(IOException::class)
    fun initialize(
        coroutineScope: CoroutineScope,
        isDebuggable: Boolean,
        fileManager: FileManager,
        sessionFileUrl: String,
        variantConfig: VariantConfig?,
        configuratorAppFeatureTogglesService: ConfiguratorFeatureTogglesService,
        firebaseRemoteConfig: RemoteConfigService,
        versionName: String,
        versionCode: Int,
        isSilenceCacheErrors: Boolean
    ) {
        // Created first because every following initializer receives `ktor`.
        this.ktor = ApiClientProvider.holder.create(variantConfig, versionName, versionCode, isSilenceCacheErrors)

        // Must precede every `configStore.session()` call below, which read the session loaded
        // here.
        configStore.load(fileManager, sessionFileUrl)

        // Started before the trackers so `featureToggles.toggles()` is available to each of them.
        featureToggles.initialize(
            coroutineScope,
            configuratorAppFeatureTogglesService,
            firebaseRemoteConfig
        )

        analyticsTracker.initialize(
            ktor,
            featureToggles.toggles(),
            configStore.session()
        )

        sessionTracker.initialize(
            ktor,
            featureToggles.toggles(),
            configStore.session()
        )
        cacheStore.initialize(
            ktor,
            featureToggles.toggles(),
            configStore.session()
        )

        // The same client, toggles and session objects are shared by the dependency container and
        // the singletons above.
        val servicesContainer = AppDependencies(featureToggles.toggles(), configStore.session(), ktor)

        val repositoriesContainer = ServiceContainer(
            servicesContainer,
            configStore.session(),
            analyticsTracker.repository()
        )
        serviceProvider = servicesContainer
        // Needs `servicesContainer.apiService()`, so it cannot run before the container is built.
        feature.initialize(
            ktor,
            servicesContainer.apiService(),
            configStore.session()
        )
        // Combines the repository container with the messaging locator's repository, which exists
        // only after `feature.initialize`.
        val useCases = AdsUseCaseProvider2(
            repositoriesContainer,
            coroutineScope,
            feature.repository()
        )

        repositories = repositoriesContainer
        useCaseProvider = useCases

        wireProviders(servicesContainer, repositoriesContainer, useCases)

        // Called last, once `repositories` is assigned.
        setEnvironment(isDebuggable)
    }

    // Receives the created providers; nothing is wired here at the moment.
    fun wireProviders(
        @Suppress("UNUSED_PARAMETER") serviceProvider: ServiceLocator,
        @Suppress("UNUSED_PARAMETER") repositoryProvider: AppComponent,
        @Suppress("UNUSED_PARAMETER") useCaseProvider: AdsUseCaseProvider
    ) {
    }
}
