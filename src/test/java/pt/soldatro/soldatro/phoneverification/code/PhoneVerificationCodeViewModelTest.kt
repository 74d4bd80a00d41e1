package pt.soldatro.soldatro.phoneverification.code

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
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
import pt.soldatro.core.backend.usecases.phoneverification.RequestPhoneVerificationUseCase
import pt.soldatro.core.backend.usecases.phoneverification.VerifyPhoneUseCase
import pt.soldatro.soldatro.AccountWiring

/** Job 56 (phone verification): the code screen's view model, wired as its Factory, for a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneVerificationCodeViewModelTest {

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

    private fun confirm(viewModel: PhoneVerificationCodeViewModel, code: String): PhoneVerificationCodeAction {
        val before = viewModel.verificationResult.value
        viewModel.setValidationCode(code)
        viewModel.onConfirm()
        AccountWiring.idleUntil { viewModel.verificationResult.value !== before }
        return viewModel.verificationResult.value!!.getContent()
    }

    @Test
    fun theTextedCodeVerifiesThePhoneAndAWrongOneIsRefused() {
        val accounts = AccountWiring.signIn("ana@example.com", "ana12345")
        val phones = Container.repositories.phoneVerificationRepository
        val sent = LocalBackend.sent().size
        val viewModel = PhoneVerificationCodeViewModel(
            accounts.accountId, "912345678", RequestPhoneVerificationUseCase(phones), VerifyPhoneUseCase(phones), Dispatchers.Main, SavedStateHandle()
        )
        viewModel.canConfirm.observeForever { }
        AccountWiring.idleUntil { LocalBackend.sent().size > sent && viewModel.loading.value == false }
        val code = AccountWiring.lastSentTo("912345678").substringAfter("verification code ")

        assertEquals("Wrong verification code", (confirm(viewModel, "000000x") as PhoneVerificationCodeAction.VerificationFailed).message)
        assertEquals(PhoneVerificationCodeAction.VerificationSucceeded, confirm(viewModel, code))
    }
}
