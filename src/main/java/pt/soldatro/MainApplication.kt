/*
 * Application entry point that sets the global environment and site config when the object is
 * constructed. onCreate then runs a fixed start-up sequence: startup task, Firebase, security
 * provider, dependency graph, crash reporting, bootstrap, app services, legacy start-up,
 * connectivity receiver, messaging, logging, analytics tracker, the procore container and, last,
 * the core service providers. The core AppComponent is built lazily and becomes the parent of the
 * Dagger ApplicationComponent. Later steps read state set by earlier ones, so the order matters.
 * onTerminate unregisters the receiver and notifies the tracking manager.
 */
package pt.soldatro

import app.analytics2.TrackerHolder
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import appconfig.NextGenAppConfig
import app.bootstrap.initDependencies
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.injection.component.ApplicationComponent
import pt.soldatro.injection.component.DaggerApplicationComponent
import app.config.EnvironmentHolder
import pt.soldatro.procore.shared.container.Container as ProcoreContainer
import app.di7.AppComponent
import app.di7.AppComponentImpl
import app.di7.AppModule
import account.data.AppBootstrap
import account.data.FilterCallbacks
import account.data.PreferencesManager
import app.flags.FeatureToggle
import config.json.JsonFeatureConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import pt.soldatro.messaging.MessagingInitializer
import androidx.multidex.MultiDex
import appconfig.NextGenSiteConfig
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.backend.managers.StartupManager
import pt.soldatro.soldatro.extensions.registerServiceProviders
import timber.log.Timber
import app.cache2.ServiceLocator
import pt.soldatro.legacy.utils.crashreport.CrashReport
import app.receiver.ConnectivityReceiver
import pt.soldatro.shared.featuretoggles.FeatureTogglesConfiguratorAppServiceImpl
import pt.soldatro.shared.featuretoggles.FeatureTogglesFirebaseRemoteConfigImpl
import app.ad.banner.CrashReporter
import app.services2.AppServices
import startup.StartupTask
import eu.fenrifen.configurator.Configurator
import tracking.TrackingUtils
import app.keyboard.ContextUtils

open class MainApplication : Application() {

    /**
     * Handed to ProcoreContainer; runs on the main dispatcher with a SupervisorJob.
     */
    private val appScope: CoroutineScope = MainScope()

    /**
     * Null until the first getCoreComponent call, which builds it once; later calls reuse that
     * instance.
     */
    private var coreComponent: AppComponent? = null
    /**
     * Kept so onTerminate can unregister the same instance that onCreate registered; it stays null
     * if registration was never reached.
     */
    private var connectivityReceiver: ConnectivityReceiver? = null

    lateinit var applicationComponent: ApplicationComponent
        private set

    /**
     * Runs during construction, before attachBaseContext and onCreate, so the environment is
     * already set when onCreate reads isRunningInTest and isAdsFlagEnabled.
     */
    init {
        EnvironmentHolder.environment = NextGenAppConfig()
        ConfigContainer.setConfig(NextGenSiteConfig())
    }

    private fun initTimber() {
        Timber.apply {
            plant(LineInfoTree())
            d("Timber initialized")
        }
    }

    /**
     * Goes through getCoreComponent, so the core component is built here unless it was built
     * earlier.
     */
    private fun initApplicationComponent() {
        this.applicationComponent = DaggerApplicationComponent.builder()
            .appComponent(getCoreComponent())
            .build()
    }

    private fun initMessaging(trafficManager: TrafficManager) {
        // Messaging is initialized only when the environment enables the ads flag; otherwise this
        // does nothing.
        if (EnvironmentHolder.environment.isAdsFlagEnabled) {
            MessagingInitializer(this).initialize(this, trafficManager)
        }
    }

    /**
     * Open so a subclass can supply a different component. The base version builds one with an
     * AppModule wrapping this application and returns the cached instance after that.
     */
    open fun getCoreComponent(): AppComponent {
        if (this.coreComponent == null)
            this.coreComponent = AppComponentImpl.builder().module(AppModule(this)).build()

        return this.coreComponent!!
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs multidex support straight after the base context is attached, before onCreate
        // runs.
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Skipped when the new configuration has no locale; otherwise LocaleSwitcher gets the locale
        // resolved by PreferencesManager.
        newConfig.locale?.let {
            val localeToUse = PreferencesManager(this).resolveLocale(it)
            ServiceLocator.getLocaleSwitcher().switchLanguage(localeToUse)
        }

    }

    override fun onCreate() {
        super.onCreate()
        // The task runs first and is registered only afterwards, so any later lookup finds a task
        // that has already run.
        val startupTask = StartupTask.create(this)
        startupTask.run()
        StartupTask.register(startupTask)

        FirebaseApp.initializeApp(this)

        try {
            // Updates the security provider if needed. Either Play services failure is only
            // printed, and start-up continues with the current provider.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

        initApplicationComponent()

        CrashReport.init(this)

        // A bootstrap state of 2 skips this block entirely. Any other state initializes services
        // only when running in tests, and runs the full startup otherwise.
        when (AppBootstrap.getInstance().getState()) {
            2 -> {
            }
            else -> {
                when {
                    EnvironmentHolder.environment.isRunningInTest -> AppBootstrap.getInstance()
                        .initializeServices(this)
                    else -> AppBootstrap.getInstance().startup(this)
                }
            }
        }

        // The guard keeps an earlier initialization from having its error reporter replaced or its
        // dependencies rebuilt.
        if (!AppServices.isInitialized()) {
            val navigator = CrashReporter()
            // Records the installer package name on the crash reporter before it becomes the
            // app-wide error reporter.
            navigator.installedFrom = ContextUtils.getInstallerName(this)
            AppServices.errorReporter = navigator
            AppServices.initDependencies(
                ServiceLocator.getTrafficManager(),
                applicationContext,
                ServiceLocator.getAccountManager()
            )
        }
        // The legacy layer's start-up gives its locator the app context and creates its services
        // (the language manager sets the language that every legacy request sends).
        StartupManager.getInstance().initialize(this)

        // From here until onTerminate, connectivity broadcasts are delivered to this receiver.
        connectivityReceiver = ConnectivityReceiver()
        val myFilter = IntentFilter(CONNECTIVITY_ACTION)

        this.registerReceiver(connectivityReceiver, myFilter)

        initMessaging(pt.soldatro.legacy.ServiceLocator.getTrafficManager())

        // Timber gets its tree only here, so any Timber calls made earlier in onCreate have no
        // tree to log to.
        initTimber()


        // Reads features from AppServices, so it must follow the initialization above; the legacy
        // path passes no context. The site is the app's analytics site, as res/raw/xiti_config.json
        // gives it to the AT Internet tracker (the client path reads it as a number).
        if (!AppServices.features.isEnabled(FeatureToggle.UseLegacyAnalytics)) {
            TrackerHolder.track(
                context = TrackingUtils.getTrackingContext(applicationContext),
                siteId = "1187",
            )
        } else {
            TrackerHolder.track(
                context = null,
                siteId = "1187",
                useLegacyAnalytics = true,
            )
        }

        // Files are rooted in the app's internal files directory, so the session file resolves to
        // <filesDir>/session.json.
        val fileManager = CJFileManager(applicationContext.filesDir)
        ProcoreContainer.getInstance().initialize(
            coroutineScope = appScope,
            isDebug = ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0),
            fileManager = fileManager,
            sessionFileUrl = fileManager.directory.path + "/session.json",
            sessionChallengeHandler = null,
            configuratorAppFeatureTogglesService = FeatureTogglesConfiguratorAppServiceImpl(
                configurator = Configurator.getInstance() ?: run {
                    // Runs only when no Configurator instance exists yet: the bundled
                    // feature_toggles.json asset is parsed into features, and a new Configurator
                    // is created from them.
                    this@MainApplication.assets.open("feature_toggles.json").let(::JsonFeatureConfig)
                        .toFeatures()
                        .let { Configurator.create(it) }
                }
            ),
            firebaseRemoteConfig = FeatureTogglesFirebaseRemoteConfigImpl(),
            versionName = "12.18.101",
            versionCode = 1684407021,
            isPro = false
        )
        // The core services read the feature toggles that the container above has just set up.
        if (!Container.isInitialized()) {
            Container.registerServiceProviders(
                pt.soldatro.legacy.ServiceLocator.getTrafficManager(),
                applicationContext,
                pt.soldatro.legacy.ServiceLocator.getAccountManager()
            )
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and, when a tracking manager exists, passes
     * the termination on to it.
     */
    override fun onTerminate() {
        super.onTerminate()
        connectivityReceiver?.let { unregisterReceiver(it) }
        if (ServiceLocator.getTrackingManager() != null) {
            ServiceLocator.getTrackingManager().onTerminate()
        }
    }

    /**
     * A debug tree whose tags have the calling line number appended, e.g. MainApplication:42
     * instead of MainApplication.
     */
    class LineInfoTree : Timber.DebugTree() {
        override fun createStackElementTag(element: StackTraceElement): String {
            return super.createStackElementTag(element) + ':' + element.lineNumber
        }
    }
}
