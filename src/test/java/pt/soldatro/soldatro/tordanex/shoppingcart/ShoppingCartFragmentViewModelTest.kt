package pt.soldatro.soldatro.tordanex.shoppingcart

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
import pt.soldatro.core.backend.usecases.tordanex.GetSelectableTordaNexUseCase
import pt.soldatro.core.backend.usecases.tordanex.UpdateAdPacksUseCase
import pt.soldatro.core.models.tordanex.BuyOptionSelection
import pt.soldatro.core.models.tordanex.SelectableBuyOptionModel
import pt.soldatro.soldatro.AccountWiring

/** Job 42 (shopping cart): the cart screen's view model, wired as its Factory, lists the pack put in the cart and removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShoppingCartFragmentViewModelTest {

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

    private fun load(viewModel: ShoppingCartFragmentViewModel): List<String?> {
        viewModel.loadShoppingCart()
        AccountWiring.idleUntil { viewModel.getState().value !is ShoppingCartStates.Loading }
        return (viewModel.getState().value as ShoppingCartStates.Success).shoppingCart.ads.map { it.title }
    }

    @Test
    fun listsThePackedAdAndRemovesItsPacks() {
        val accounts = AccountWiring.signIn("ana@example.com", "ana12345")
        val ad = AccountWiring.myFirstAd().ad
        val repository = Container.repositories.tordaNexRepository
        AccountWiring.await {
            val pack = GetSelectableTordaNexUseCase(repository).execute(accounts.accountId, ad.category.code, ad.cleanPrivateId)
                .filterIsInstance<SelectableBuyOptionModel.Row>().first { it.selection is BuyOptionSelection.NotSelected }
            UpdateAdPacksUseCase(repository).execute(emptyList(), listOf(pack.code), accounts.accountId, ad.cleanPrivateId)
        }
        val viewModel = ShoppingCartFragmentViewModel(SavedStateHandle())

        assertEquals(listOf(ad.subject), load(viewModel))

        val packed = (viewModel.getState().value as ShoppingCartStates.Success).shoppingCart.ads.single()
        viewModel.removePacks(packed)
        AccountWiring.idleUntil { (viewModel.getState().value as? ShoppingCartStates.Success)?.shoppingCart?.ads?.isEmpty() == true }
        assertEquals(emptyList<String>(), load(viewModel))
    }
}
