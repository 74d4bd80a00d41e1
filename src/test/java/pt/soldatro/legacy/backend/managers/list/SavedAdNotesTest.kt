package pt.soldatro.legacy.backend.managers.list

import com.android.volley.VolleyError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.soldatro.BrowseWiring

/**
 * Job 27 (notes on a favourite): the calls the note screen (app/selmezo TelteVoActionsFragment)
 * makes on the signed-in account's saved ads, with the ad's id, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedAdNotesTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = BrowseWiring.backend()
    }

    private fun note(saved: SavedAdsManager, text: String): Boolean {
        var answer: Boolean? = null
        saved.submitAction("1001", text) { answer = it as Boolean }
        BrowseWiring.idleUntil { answer != null && saved.state == 4 }
        return answer!!
    }

    private fun comment(saved: SavedAdsManager) = saved.savedIds.single { it.ad.cleanId == "1001" }.comment

    @Test
    fun writesAndDeletesTheNoteOfASavedAd() {
        BrowseWiring.legacy()
        BrowseWiring.signIn("ana@example.com", "ana12345")
        val saved = ServiceLocator.getAccountManager().savedAdsManager
        var done = false
        saved.saveAd("1001", false, object : OnNetworkResponseListener<Any?>() {
            override fun onResponse(response: Any?) { done = true }
            override fun onErrorResponse(error: VolleyError) = throw error
        })
        BrowseWiring.idleUntil { done }
        saved.refresh()
        BrowseWiring.idleUntil { saved.state == 4 && saved.savedIds.isNotEmpty() }

        assertEquals(true, note(saved, "Ligar ao fim da tarde"))
        assertEquals("Ligar ao fim da tarde", comment(saved))

        assertEquals(true, note(saved, ""))
        assertNull(comment(saved))
    }
}
