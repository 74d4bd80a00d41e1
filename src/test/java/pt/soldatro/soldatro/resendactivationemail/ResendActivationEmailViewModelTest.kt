package pt.soldatro.soldatro.resendactivationemail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.AccountWiring

/** Job 54 (resend the activation e-mail): the screen's view model, wired as its Factory, against the local back-end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResendActivationEmailViewModelTest {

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

    @Test
    fun resendsToAnAccountNotYetActiveAndTellsAnActiveOneApart() {
        val code = AccountWiring.register("eva@example.com", "eva123456")
        val viewModel = ResendActivationEmailViewModel(Container.useCases.provideResendActivationEmail(), Dispatchers.Main, SavedStateHandle())
        val actions = mutableListOf<ResendActivationEmailAction>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.getEvents().collect { actions += it } }
        val mails = LocalBackend.sent().size

        viewModel.setEmail("eva@example.com")
        viewModel.resendActivationEmail()
        AccountWiring.idleUntil { actions.isNotEmpty() }
        assertEquals(ResendActivationEmailAction.VerificationSucceeded, actions.single())
        assertEquals("eva@example.com: activate your account: code=$code", LocalBackend.sent().drop(mails).single())

        actions.clear()
        viewModel.setEmail("ana@example.com")
        viewModel.resendActivationEmail()
        AccountWiring.idleUntil { actions.isNotEmpty() }
        assertEquals(
            listOf(ResendActivationEmailFailReasons.EmailAlreadyActivated),
            (actions.single() as ResendActivationEmailAction.VerificationFailed).reasons
        )
    }
}
