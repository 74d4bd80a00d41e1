package pt.soldatro.legacy.backend.managers.list

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.soldatro.BrowseWiring

/**
 * Job 11, browse/search the ads list: the legacy locator's list manager (the one the ads list's
 * adapter reads), wired as the legacy start-up wires it, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteAdListManagerTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    @Test
    fun searchesTheSeededAdsByText() {
        BrowseWiring.legacy()
        val manager = ServiceLocator.getAdListManager()

        manager.searchParams.setQuery("apartamento")
        manager.reset()
        BrowseWiring.idleUntil { manager.state == 4 || manager.state == 0 }

        assertEquals(listOf("Apartamento T2 em Belém"), manager.items.map { (it as AdDetailsApiModel).ad.subject })
        assertEquals(1, manager.searchParams.counters.totalAds)
    }
}
