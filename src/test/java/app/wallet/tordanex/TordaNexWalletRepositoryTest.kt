/*
 * Checks how TordaNexWalletRepository.fetchHistory caches wallet history, using a fake WalletApi
 * whose reply the test swaps between calls. The fake answers synchronously and the scope runs on
 * Dispatchers.Unconfined, so each callback has already been added to the shown list when the next
 * assert runs. Any other call on either API fails the test through the proxy that unused() builds.
 */
package app.wallet.tordanex

import android.os.Parcel
import app.tordanex.asset.TordaNexAssetsApi
import app.wallet.WalletApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import pt.soldatro.core.dtos.WalletHistoryDTO

class TordaNexWalletRepositoryTest {

    /**
     * Each call builds a new object that keeps Object's identity equals, so first and second never
     * compare equal and the asserts can tell which history was shown.
     */
    private fun history(): WalletHistoryDTO = object : WalletHistoryDTO {
        override val creditOverview = null
        override fun toModel() = throw UnsupportedOperationException()
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /** Answers the history call with whatever reply is set; the wallet screens ask nothing else here. */
    private class WalletServer : WalletApi by unused() {
        var reply: Result<WalletHistoryDTO> = Result.failure(IllegalStateException("no reply set"))

        override fun getWalletHistory(url: String?, callback: (Result<WalletHistoryDTO>) -> Unit) {
            callback(reply)
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a new repository and an empty
     * cache, which the first-load test relies on.
     */
    private val server = WalletServer()
    private val repository = TordaNexWalletRepository(unused<TordaNexAssetsApi>(), server)
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun historyIsShownFromTheCacheAndRefreshedOnlyWhenAReloadIsAsked() {
        val first = history()
        val second = history()
        val shown = mutableListOf<Result<WalletHistoryDTO?>>()

        server.reply = Result.success(first)
        repository.fetchHistory("user-1", true, scope) { shown += it }
        server.reply = Result.success(second)
        repository.fetchHistory("user-1", false, scope) { shown += it }
        assertEquals(listOf(first, first), shown.map { it.getOrNull() })

        // The second call stored the newer history without showing it; a forced reload shows it.
        repository.fetchHistory("user-1", true, scope) { shown += it }
        assertEquals(second, shown.last().getOrNull())

        // A failed refresh still reaches the screen after the cached history.
        val failure = IllegalStateException("offline")
        server.reply = Result.failure(failure)
        shown.clear()
        repository.fetchHistory("user-1", false, scope) { shown += it }
        // The refresh had reload false and a cached history, so the cache is shown first and the
        // failed refresh follows as a null value: second, then null.
        assertEquals(listOf(second, null), shown.map { it.getOrNull() })
        assertEquals(failure, shown.last().exceptionOrNull())
    }

    @Test
    fun aFirstLoadWithoutAReloadShowsTheFetchedHistory() {
        val first = history()
        val shown = mutableListOf<Result<WalletHistoryDTO?>>()
        server.reply = Result.success(first)
        repository.fetchHistory("user-1", false, scope) { shown += it }
        assertEquals(listOf(first), shown.map { it.getOrNull() })
    }

    private companion object {
        /**
         * Any method called on the proxy throws AssertionError with that method's name, so code
         * that goes past getWalletHistory fails the test at once.
         */
        inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
            T::class.java.classLoader, arrayOf(T::class.java)
        ) { _, method, _ -> throw AssertionError("${method.name} is not part of this job") } as T
    }
}
