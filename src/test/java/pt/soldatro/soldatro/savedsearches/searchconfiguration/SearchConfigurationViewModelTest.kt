package pt.soldatro.soldatro.savedsearches.searchconfiguration

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.android.volley.VolleyError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.backend.managers.list.SavedSearchesManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.soldatro.BrowseWiring

/**
 * Job 32 (search alerts config): the configuration screen's view model renames a saved search and
 * sets its alert frequency on the local back-end; the saved-search list then shows both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchConfigurationViewModelTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    private fun listed(searches: SavedSearchesManager): List<SavedSearch> {
        searches.refresh()
        BrowseWiring.idleUntil { searches.state == 4 }
        return searches.savedSearches
    }

    @Test
    fun renamesASavedSearchAndSetsItsAlertFrequency() {
        BrowseWiring.container()
        BrowseWiring.signIn("ana@example.com", "ana12345")
        val searches = ServiceLocator.getAccountManager().savedSearchesManager
        var saved = false
        searches.saveSearch("?q=bmw", null, "Carros", object : OnNetworkResponseListener<Any?>() {
            override fun onResponse(response: Any?) { saved = true }
            override fun onErrorResponse(error: VolleyError) = throw error
        })
        BrowseWiring.idleUntil { saved }
        val search = listed(searches).first { it.title == "Carros" }

        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(owner, SearchConfigurationViewModel.Factory(search, owner))[SearchConfigurationViewModel::class.java]
        val actions = mutableListOf<SearchConfigurationAction>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.actionsState.collect { actions += it } }
        viewModel.setTitle("Carros BMW")
        viewModel.setUseFilters(false)
        viewModel.setFrequency("daily")
        viewModel.confirm()
        BrowseWiring.idleUntil { actions.isNotEmpty() }

        assertEquals(listOf(SearchConfigurationAction.Success), actions)
        val changed = listed(searches).single { it.saved_search_id == search.saved_search_id }
        assertEquals("Carros BMW", changed.title)
        assertEquals("daily", changed.frequency)
    }
}
