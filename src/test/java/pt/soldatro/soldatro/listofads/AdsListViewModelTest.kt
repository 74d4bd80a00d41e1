package pt.soldatro.soldatro.listofads

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.soldatro.BrowseWiring

/**
 * Job 12 (map search, draw an area): the ads list's view model, made by its factory on AppServices
 * as the ads list makes it, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdsListViewModelTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    @Test
    fun findsTheAdsInsideADrawnArea() {
        BrowseWiring.appServices()
        val viewModel = AdsListViewModel.Factory(SearchParametersContainer()).create(AdsListViewModel::class.java)

        // Around Lisbon's Avenidas Novas and Belém, leaving Algés (further west) and Porto out
        viewModel.searchByPoints(listOf(GeoPoint(38.68, -9.22), GeoPoint(38.68, -9.13), GeoPoint(38.75, -9.13), GeoPoint(38.75, -9.22)))
        BrowseWiring.idleUntil { viewModel.action.value != null }

        val found = viewModel.action.value!!.getContent() as ListOfAdsAction.RegionAdsInfo
        // The drawn area asks for the map's pins: the ads of Avenidas Novas and of Belém
        assertEquals(setOf(38.7381 to -9.1456, 38.6979 to -9.2066), found.coordinates!!.map { it.lat to it.lon }.toSet())
    }
}
