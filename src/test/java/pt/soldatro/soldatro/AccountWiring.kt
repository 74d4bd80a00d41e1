package pt.soldatro.soldatro

import app.cache2.ServiceLocator as AppLocator
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.EnvironmentHolder
import appconfig.NextGenAppConfig
import appconfig.NextGenSiteConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import eu.fenrifen.configurator.Configurator
import eu.fenrifen.configurator.expectations.appContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import localserver.LocalBackend
import com.oblera.scm.nextgenapp.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.core.models.MyAdsDescriptor
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.soldatro.adlisting.AdListingState
import pt.soldatro.soldatro.adlisting.AdListingViewModel
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.core.messaging.MessagingCore
import pt.soldatro.messaging.MessagingInitializer
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.shared.featuretoggles.FeatureTogglesConfiguratorAppServiceImpl
import pt.soldatro.shared.featuretoggles.FeatureTogglesFirebaseRemoteConfigImpl
import pt.soldatro.soldatro.extensions.registerServiceProviders
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.uicomponents.components.notice.CJNoticeComponent
import login.notice.LoginNoticeFragment
import pt.soldatro.procore.shared.container.Container as AppContainer

/**
 * Test set-up of the account and login jobs: the local back-end, and the calls of
 * MainApplication.onCreate that these jobs need, in its order (the procore container before the
 * core one, whose feature toggles read the procore configuration).
 */
object AccountWiring {

    init {
        if (System.getProperty("app.backend.url") == null) System.setProperty("app.backend.url", LocalBackend.start())
    }

    /** Sets the back-end address; call it before the app's config classes are first read. */
    fun backend() = Unit

    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        EnvironmentHolder.environment = NextGenAppConfig()
        ConfigContainer.setConfig(NextGenSiteConfig())
        stop()
        ServiceLocator.init(app)
        // The app's other locator, as AppBootstrap starts it: a new one with this test's context.
        AppLocator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppLocator.setAppContext(app)
        ServiceLocator.getLanguageManager() // as StartupManager.initialize: the locale the requests send
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("local").build())
        }
        val fileManager = CJFileManager(app.filesDir)
        AppContainer.getInstance().initialize(
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
            isDebug = true,
            fileManager = fileManager,
            sessionFileUrl = fileManager.directory.path + "/session.json",
            sessionChallengeHandler = null,
            configuratorAppFeatureTogglesService = FeatureTogglesConfiguratorAppServiceImpl(
                configurator = Configurator.getInstance() ?: Configurator.create(emptyList())
            ),
            firebaseRemoteConfig = FeatureTogglesFirebaseRemoteConfigImpl(),
            versionName = "12.18.101",
            versionCode = 1684407021,
            isPro = false
        )
        Container.registerServiceProviders(ServiceLocator.getTrafficManager(), app, ServiceLocator.getAccountManager())
        // As MainApplication.initMessaging: the account signs in to messaging too.
        if (MessagingCore.instance == null) MessagingInitializer(app).initialize(app, ServiceLocator.getTrafficManager())
        return app
    }

    /** Drops the legacy locator, as a new process would: its managers hold this test's application and session. */
    fun stop() {
        ServiceLocator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Signs in on the legacy account manager, as the sign-in screen does, and waits for the account. */
    fun signIn(email: String, password: String): AccountManager {
        val accounts = ServiceLocator.getAccountManager()
        accounts.signIn(BasicAuth(email, password))
        idleUntil { accounts.isLoggedIn && accounts.accountModel != null }
        return accounts
    }

    /** Registers an account through the app's sign-up use case; returns the activation code mailed to it. */
    fun register(email: String, password: String): String {
        await { Container.useCases.provideSignUp().signUp(email, password) }
        return lastSentTo(email).substringAfter("code=").substringBefore(" ")
    }

    /** A new account, registered and activated through the app's use cases, signed in. */
    fun newAccount(email: String, password: String): AccountManager {
        val code = register(email, password)
        await { Container.useCases.provideActivateAccount().activateAccount(code) }
        return signIn(email, password)
    }

    /** The signed-in account's first active ad, as the my-ads tab's list view model loads it. */
    fun myFirstAd(): PrivateAd {
        val list = AdListingViewModel.Factory(AdListManagerType.MyAdsV2("active")).create(AdListingViewModel::class.java)
        list.reloadWithFilters(changeStateToLoading = true, isTablet = false)
        idleUntil { list.state.value !is AdListingState.Loading }
        return (list.state.value as AdListingState.MyAdsSuccess).ads.filterIsInstance<MyAdsDescriptor.MyAd>().first().myAd
    }

    /** Runs a suspending call on the main thread, as the view models do, idling until it ends. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        idleUntil { result != null }
        return result!!.getOrThrow()
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the program's launcher (run the test with start.HostRunner, so MainApplication starts first) and opens the account tab. */
    fun openAccountTab(): RootActivity {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<BottomNavigationView>(R.id.navbar).selectedItemId = R.id.nav_action_account
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** On the account tab, the login notice's button: the sign-in screen it opens. */
    fun openSignIn(activity: RootActivity): SignInFragment {
        val root = activity.supportFragmentManager.findFragmentByTag("RootActivity")!!
        val holder = root.childFragmentManager.findFragmentByTag("ACCOUNT_LOGIN_NOTICE_FRAGMENT_TAG") as NavigationFragment
        val notice = holder.childFragmentManager.fragments.filterIsInstance<LoginNoticeFragment>().single()
        notice.requireView().findViewById<CJNoticeComponent>(R.id.noticeComponent).binding.noticeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return fragments(activity.supportFragmentManager).filterIsInstance<SignInFragment>().single()
    }

    /** Every fragment the activity holds, nested ones included. */
    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The visible texts under a view, as the screen shows them. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The last mail or text message the back-end sent to this address. */
    fun lastSentTo(to: String): String = LocalBackend.sent().last { it.startsWith("$to: ") }
}
