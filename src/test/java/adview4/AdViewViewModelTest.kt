package adview4

import app.adview2.AdViewState
import app.services2.AppServices
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.soldatro.BrowseWiring
import pt.soldatro.soldatro.adview.model.AdViewAction
import pt.soldatro.soldatro.adview.model.AdViewUIModel

/**
 * Job 21 (call or text the seller): the ad view's view model, made by its factory for an ad opened
 * as the ad pager opens it, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdViewViewModelTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    @Test
    fun revealsTheSellersNumberOnCall() {
        BrowseWiring.appServices()
        val ad = BrowseWiring.await { AppServices.useCases.menuTracker("1004") }
        val model = AdViewUIModel.create(ad, false, false, false, "", false)
        val viewModel = AdViewViewModel.Factory(AdViewState.Loaded(model), null).create(AdViewViewModel::class.java)

        viewModel.onCallClicked()
        BrowseWiring.idleUntil { viewModel.actionEvents.value != null }

        val call = viewModel.actionEvents.value!!.getContent() as AdViewAction.CallClicked
        assertEquals("912345678", call.phone.value) // Ana, who sells ad 1004
    }
}
