package pt.soldatro.legacy.backend.managers.list

import android.os.Looper
import com.android.volley.VolleyError
import localserver.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.network.OnNetworkResponseListener
import pt.soldatro.legacy.data.core.client.auth.BasicAuth
import pt.soldatro.soldatro.BrowseWiring

/**
 * Job 31 (saved searches): the signed-in account's manager, wired as
 * MainApplication wires the legacy locator, against the local back-end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SavedAdsManagerTest {

    @get:Rule
    val fresh = BrowseWiring.Fresh()

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            if (System.getProperty("app.backend.url") == null) {
                System.setProperty("app.backend.url", LocalBackend.start())
            }
        }
    }

    private class Answer : OnNetworkResponseListener<Any?>() {
        var done = false
        var error: VolleyError? = null
        override fun onResponse(response: Any?) { done = true }
        override fun onErrorResponse(error: VolleyError) { this.error = error; done = true }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(email: String, password: String): AccountManager {
        BrowseWiring.legacy()
        val accounts = ServiceLocator.getAccountManager()
        accounts.signIn(BasicAuth(email, password))
        idleUntil { accounts.savedAdsManager != null }
        return accounts
    }

    private fun call(request: (Answer) -> Unit) {
        val answer = Answer()
        request(answer)
        idleUntil { answer.done }
        assertEquals(null, answer.error)
    }

    @Test
    fun savesASearchListsItAndDeletesIt() {
        val searches = signIn("bruno@example.com", "bruno12345").savedSearchesManager

        call { searches.saveSearch("?q=honda", null, "Motas", it) }
        searches.refresh()
        idleUntil { searches.state == 4 }
        val saved = searches.savedSearches.single()
        assertEquals("Motas", saved.title)

        searches.performQuery(saved.saved_search_id)
        assertTrue(searches.savedSearches.isEmpty())
        // The delete tells no caller when it is done: list again until the back-end has it.
        repeat(20) {
            searches.refresh()
            idleUntil { searches.state == 4 }
            if (searches.savedSearches.isEmpty()) return
        }
        assertTrue(searches.savedSearches.isEmpty())
    }
}
