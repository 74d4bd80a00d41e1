package pt.soldatro.core.location

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.soldatro.BrowseWiring

/** Job 35 (ad location picker): the postcode lookup the picker starts, against the local back-end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationByZipCodeOperationTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    private fun lookUp(zip: String): Pair<RegionPathApiModel?, Exception?> {
        var answer: Pair<RegionPathApiModel?, Exception?>? = null
        LocationByZipCodeOperation(zip) { location, error -> answer = location to error }
        BrowseWiring.idleUntil { answer != null }
        return answer!!
    }

    @Test
    fun aPostcodeGivesItsParishAndAnUnknownOneAnError() {
        BrowseWiring.legacy()

        val (belem, none) = lookUp("1400-206")
        assertNull(none)
        assertEquals("Belém", belem!!.findLevel("subarea").label)

        val (unknown, error) = lookUp("9999-999")
        assertNull(unknown)
        assertNotNull(error)
    }
}
