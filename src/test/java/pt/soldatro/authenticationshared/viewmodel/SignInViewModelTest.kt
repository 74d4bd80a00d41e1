package pt.soldatro.authenticationshared.viewmodel

import android.app.Application
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import eu.fenrifen.configurator.Configurator
import eu.fenrifen.configurator.expectations.appContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.soldatro.global.core.expectations.CJFileManager
import pt.soldatro.procore.shared.container.Container
import pt.soldatro.shared.featuretoggles.FeatureTogglesConfiguratorAppServiceImpl
import pt.soldatro.shared.featuretoggles.FeatureTogglesFirebaseRemoteConfigImpl

/**
 * Sign-in through the shared sign-in view model on the procore container's HTTP client, wired as
 * MainApplication.onCreate wires the container, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            if (System.getProperty("app.backend.url") == null) {
                System.setProperty("app.backend.url", LocalBackend.start())
            }
        }
    }

    private lateinit var viewModel: SignInViewModel
    private val actions = mutableListOf<SignInAction>()

    @Before
    fun wire() {
        val app = RuntimeEnvironment.getApplication()
        appContext = app
        // MainApplication starts Firebase first; this project ships no Firebase settings, so the
        // test names a local one.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("local").build())
        }
        val fileManager = CJFileManager(app.filesDir)
        Container.getInstance().initialize(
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
        viewModel = SignInViewModel.Factory.create(Container.getInstance().ktor)
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.actionFlow.collect { actions += it } }
    }

    private fun submit(email: String, password: String): SignInAction {
        viewModel.setEmail(email)
        viewModel.setPassword(password)
        viewModel.submitSignIn()
        val end = System.currentTimeMillis() + 20_000
        while (actions.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.loadingFlow.value)
        return actions.single()
    }

    @Test
    fun signingInLoadsTheAccount() {
        val action = submit("ana@example.com", "ana12345") as SignInAction.VerificationSucceeded

        assertEquals("Ana Silva", action.userName)
        assertEquals("101", action.userId)
    }

    @Test
    fun aWrongPasswordIsRefusedAndABadEmailNeverReachesTheServer() {
        assertEquals(listOf(SignInFailReasons.LoginFailed), (submit("ana@example.com", "wrong-password") as SignInAction.VerificationFailed).reasons)

        actions.clear()
        val invalid = submit("", "") as SignInAction.VerificationFailed
        assertEquals(
            listOf(SignInFailReasons.EmptyEmail, SignInFailReasons.EmptyPassword, SignInFailReasons.InvalidEmail),
            invalid.reasons
        )
    }
}
