package pt.soldatro.soldatro.signup

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.AccountWiring

/** Job 52 (register): the sign-up screen's view model, wired as its Factory, against the local back-end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AccountWiring.backend()
    }

    @Before
    fun wire() {
        AccountWiring.start()
    }

    @After
    fun done() = AccountWiring.stop()

    private fun signUp(email: String): SignUpState {
        val viewModel = SignUpViewModel(Container.useCases.provideSignUp(), Dispatchers.Main, SavedStateHandle())
        val states = mutableListOf<SignUpState>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.eventsFlow.collect { states += it } }
        viewModel.setEmail(email)
        viewModel.setPassword("carla12345")
        viewModel.setConfirmPassword("carla12345")
        viewModel.signUp()
        AccountWiring.idleUntil { states.isNotEmpty() }
        return states.single()
    }

    @Test
    fun registersAndMailsTheActivationLinkAndATakenEmailIsRefused() {
        assertEquals(SignUpState.Success, signUp("carla@example.com"))
        assertTrue(AccountWiring.lastSentTo("carla@example.com").contains("/login/verifyemail?code="))

        assertEquals(listOf(SignUpFailReasons.AccountAlreadyRegistered), (signUp("ana@example.com") as SignUpState.Failed).reasons)
    }
}
