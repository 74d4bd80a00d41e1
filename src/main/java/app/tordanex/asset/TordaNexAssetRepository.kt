/*
 * Fetches asset data through the assets service and keeps it in memory, with a callback entry and
 * a suspending entry sharing one cache and mutex. A failed or null fetch leaves the cache empty so
 * the next call retries; once filled, it is returned for any userId.
 */
package app.tordanex.asset

import app.tordanex.AssetsCallback
import app.tordanex.AssetsService
import app.tordanex.awaitAssets
import com.android.volley.VolleyError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO

internal class TordaNexAssetRepository(private val tordaNexAssetService: AssetsService): TordaNexAssetsApi {
    private var cachedAssets: TordaNexAssetsApiDTO? = null
    private val mutex = Mutex()

    // Fills the cache from the service unless it already holds the assets
    private suspend fun requestAssets(userId: String) = suspendCoroutine { continuation ->
        if(cachedAssets == null) {
            tordaNexAssetService.requestAssets(userId, object : AssetsCallback {
                override fun onAssetsResult(dto: TordaNexAssetsApiDTO?, error: VolleyError?) {
                    // An error wins over a dto: a non-null error clears the cache even if a dto
                    // also arrived.
                    cachedAssets = if (dto == null || error != null) null else dto
                    continuation.resume(Unit)
                }
            })
        }
        else {
            continuation.resume(Unit)
        }
    }

    override fun fetchAssets(userId: String, coroutineScope: CoroutineScope, completion: (Result<TordaNexAssetsApiDTO>) -> Unit) {
        coroutineScope.launch(Dispatchers.IO) {
            // Holding the lock for the whole fetch makes concurrent callers wait; after a
            // successful fetch, waiting callers find the cache filled and skip the service.
            mutex.withLock { requestAssets(userId) }
            cachedAssets?.let {
                completion(Result.success(it))
            } ?: completion(Result.failure(Error("Could not get buy options assets")))
        }
    }

    override suspend fun fetchAssetsSuspend(
        userId: String
    ): TordaNexAssetsApiDTO? = mutex.withLock {
        cachedAssets ?: tordaNexAssetService.awaitAssets(userId).also {
            cachedAssets = it
        }
    }
}
