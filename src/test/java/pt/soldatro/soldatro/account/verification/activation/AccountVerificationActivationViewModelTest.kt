package pt.soldatro.soldatro.account.verification.activation

import android.app.Application
import androidx.lifecycle.SavedStateHandle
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
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.soldatro.AccountWiring

/**
 * Job 55 (verify the account from the e-mail link): the activation screen's view model, wired as
 * its Factory, with the code the back-end mailed on registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountVerificationActivationViewModelTest {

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

    private fun activate(code: String): AccountVerificationActivationAction {
        val viewModel = AccountVerificationActivationViewModel(
            code, Container.useCases.provideActivateAccount(), ServiceLocator.getAccountManager(), SavedStateHandle()
        )
        AccountWiring.idleUntil { viewModel.getActionLiveData().value != null }
        return viewModel.getActionLiveData().value!!.getContent()
    }

    @Test
    fun theMailedCodeActivatesAndSignsInAndAUsedCodeIsRefused() {
        val code = AccountWiring.register("filipa@example.com", "filipa1234")

        val success = activate(code) as AccountVerificationActivationAction.ShowSuccess
        val accounts = ServiceLocator.getAccountManager()
        assertTrue(accounts.isLoggedIn)
        assertEquals(accounts.accountId, success.accountId)
        assertEquals("filipa@example.com", accounts.accountModel.account.email)

        assertEquals("Invalid or used activation code", (activate(code) as AccountVerificationActivationAction.ShowError).errorMessage)
    }
}
