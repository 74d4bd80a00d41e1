package pt.soldatro.soldatro.forgotpassword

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

/** Job 53 (forgot password): the screen's view model, wired as its Factory, against the local back-end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForgotPasswordViewModelTest {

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
    fun mailsAOneTimePasswordAndAnUnknownEmailIsRefused() {
        AccountWiring.register("diana@example.com", "diana12345")
        val viewModel = ForgotPasswordViewModel(Container.useCases.provideForgotPassword(), Dispatchers.Main, SavedStateHandle())
        val actions = mutableListOf<ForgotPasswordAction>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.actions.collect { actions += it } }

        viewModel.setEmail("diana@example.com")
        viewModel.recoverPassword()
        AccountWiring.idleUntil { actions.isNotEmpty() }
        assertTrue(actions.single() is ForgotPasswordAction.VerificationSucceeded)
        assertTrue(AccountWiring.lastSentTo("diana@example.com").contains("one-time password"))

        actions.clear()
        viewModel.setEmail("nobody@example.com")
        viewModel.recoverPassword()
        AccountWiring.idleUntil { actions.isNotEmpty() }
        assertEquals("ACCOUNT_NOT_FOUND", (actions.single() as ForgotPasswordAction.VerificationFailed).message)
    }
}
