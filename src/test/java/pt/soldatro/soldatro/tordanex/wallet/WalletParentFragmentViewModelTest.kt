package pt.soldatro.soldatro.tordanex.wallet

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.AccountWiring

/** Job 43 (wallet): the wallet screen's view model, wired as its Factory, for a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletParentFragmentViewModelTest {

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
    fun showsTheAccountsCoinBalance() {
        AccountWiring.signIn("bruno@example.com", "bruno12345")
        val viewModel = WalletParentFragmentViewModel(Container.useCases, SavedStateHandle())

        viewModel.loadWallet()
        AccountWiring.idleUntil { viewModel.getState().value !is WalletParentState.Loading }

        assertEquals(120f, (viewModel.getState().value as WalletParentState.Success).overview.coinCount)
    }
}
