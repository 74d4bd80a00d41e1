package pt.soldatro.soldatro.partner

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.soldatro.BrowseWiring

/**
 * Job 29 (partner / shop page): the shop page's view model, with what its factory hands it (the
 * core Container's use cases, the legacy account manager), for the shop an ad links to.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PartnerFragmentViewModelTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    @Test
    fun showsTheShopOfTheAdsSeller() {
        BrowseWiring.appServices()
        val ad = BrowseWiring.await { Container.useCases.providePublicAd().execute("1001") } as AdDetailsApiModel
        val viewModel = PartnerFragmentViewModel(ad.ad.seeMore, ad.ad.partnerShopDetails, Container.useCases, ServiceLocator.getAccountManager(), SavedStateHandle())

        viewModel.refreshShopDetails()
        BrowseWiring.idleUntil { viewModel.viewState.value!!.headerState.value !is HeaderState.Loading }

        val header = viewModel.viewState.value!!.headerState.value as HeaderState.Success
        assertEquals("Auto Costa", header.getPartner().shopParams.shopName)
    }
}
