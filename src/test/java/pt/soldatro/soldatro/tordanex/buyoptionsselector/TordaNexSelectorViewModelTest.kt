package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.repositories.tordanex.awaitShoppingCartId
import pt.soldatro.core.backend.usecases.tordanex.GetSelectableTordaNexUseCase
import pt.soldatro.core.backend.usecases.tordanex.UpdateAdPacksUseCase
import pt.soldatro.soldatro.AccountWiring

/** Job 41 (promote an ad): the buy-options screen's view model, wired as its Factory, for one of the account's ads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TordaNexSelectorViewModelTest {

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
    fun aPickedPackGoesIntoTheCartForTheAd() {
        val accounts = AccountWiring.signIn("bruno@example.com", "bruno12345")
        val ad = AccountWiring.myFirstAd()
        val repository = Container.repositories.tordaNexRepository
        val viewModel = TordaNexSelectorViewModel(
            BuyOptionType.Normal(ad), GetSelectableTordaNexUseCase(repository), UpdateAdPacksUseCase(repository), accounts, SavedStateHandle()
        )

        viewModel.getResources()
        AccountWiring.idleUntil { viewModel.loading.value == false }
        val pack = viewModel.options.value!!.filterIsInstance<BuyOptionDescriptor.Row>().first { !it.available && !it.highlighted }
        viewModel.selectOption(pack)
        AccountWiring.idleUntil { viewModel.canSaveCart.also { it.observeForever { } }.value == true }
        viewModel.onAddToCart()
        AccountWiring.idleUntil { viewModel.actionEvents.value != null }

        assertTrue(viewModel.actionEvents.value!!.getContent() is TordaNexSelectorAction.AddedToCart)
        val cart = AccountWiring.await {
            val orderId = repository.awaitShoppingCartId(accounts.accountId, false)!!.orderId!!
            repository.getShoppingCart(accounts.accountId, orderId)
        }
        assertTrue(cart.details!!.any { it.adID.toString() == ad.ad.cleanPrivateId && it.pack == pack.code })
    }
}
