package pt.soldatro.authenticationshared.viewmodel

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.soldatro.procore.shared.container.Container
import pt.soldatro.soldatro.AccountWiring

/**
 * Sign-in through the shared sign-in view model on the procore container's HTTP client, wired as
 * MainApplication.onCreate wires it (AccountWiring), against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AccountWiring.backend()
    }

    private lateinit var viewModel: SignInViewModel
    private val actions = mutableListOf<SignInAction>()

    @After
    fun done() = AccountWiring.stop()

    @Before
    fun wire() {
        AccountWiring.start()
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
