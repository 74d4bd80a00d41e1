package pt.soldatro.soldatro.changePassword

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.soldatro.AccountWiring

/** Job 46 (change password): the screen's view model, wired as its Factory, for a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordViewModelTest {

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
    fun theNewPasswordSignsInAndMismatchedOrShortOnesNeverReachTheServer() {
        val accounts = AccountWiring.newAccount("gil@example.com", "gil123456")
        val viewModel = ChangePasswordViewModel(accounts)

        viewModel.changePassword("abc", "abd")
        val invalid = viewModel.actionLiveData.value!!.getContent() as ChangePasswordAction.ValidationFailed
        assertEquals(setOf("pass_mismatch", "pass_length"), invalid.fields.keys)

        viewModel.changePassword("novaSenha9", "novaSenha9")
        AccountWiring.idleUntil { viewModel.actionLiveData.value?.getContent() !is ChangePasswordAction.Loading }
        assertEquals(ChangePasswordAction.Success, viewModel.actionLiveData.value!!.getContent())

        accounts.signOut()
        assertTrue(AccountWiring.signIn("gil@example.com", "novaSenha9").isLoggedIn)
    }
}
