/*
 * Keeps one TordaNexAssetsApiDTO in memory and serves it through both the suspend API and the
 * callback API. Both paths take the same mutex before filling the cache, so concurrent callers
 * wait for one fetch instead of each calling the service. The suspend path uses the service's
 * suspending getAssets, while the callback path launches on Dispatchers.IO and bridges the service
 * listener with suspendCoroutine. The cache holds a single value whatever userId is passed, and a
 * failed or null fetch leaves it empty so the next call tries again.
 */
package pt.soldatro.core.backend.repositories.assets

import com.android.volley.VolleyError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pt.soldatro.core.backend.services.tordanex.TordaNexAssetApiServiceGetAssetsListener
import pt.soldatro.core.backend.services.tordanex.TordaNexAssetService
import pt.soldatro.core.backend.services.tordanex.getAssets
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO

internal class AssetsRepositoryImpl(private val tordaNexAssetService: TordaNexAssetService) : AssetsRepository {

    /**
     * Shared by both fetch paths; written only while the mutex is held.
     */
    private var cachedAssets: TordaNexAssetsApiDTO? = null
    private val mutex = Mutex()

    // Fills the cache through the callback API unless it already holds assets.
    private suspend fun fetchAssets(userId: String) {
        if (cachedAssets == null) {
            // The listener must call onComplete once for the coroutine to resume; until then the
            // mutex stays locked.
            suspendCoroutine { continuation ->
                tordaNexAssetService.getAssets(userId, object : TordaNexAssetApiServiceGetAssetsListener {
                    override fun onComplete(response: TordaNexAssetsApiDTO?, error: VolleyError?) {
                        // An error or a null body both leave the cache null, so a later request
                        // fetches again.
                        cachedAssets = if (error != null || response == null) {
                            null
                        } else response
                        continuation.resume(Unit)
                    }
                })
            }
        }
    }

    override suspend fun getTordaNexAssets(userId: String): TordaNexAssetsApiDTO? {
        mutex.withLock {
            return if (cachedAssets != null) {
                cachedAssets
            } else {
                // A null result is stored as null, so the next call repeats the fetch.
                val assets = tordaNexAssetService.getAssets(userId)
                cachedAssets = assets
                assets
            }
        }
    }

    override fun requestTordaNexAssets(userId: String, coroutineScope: CoroutineScope, completion: (Result<TordaNexAssetsApiDTO>) -> Unit) {
        // Cancelling the caller's scope cancels this work, and completion then runs on an IO
        // thread, not the caller's thread.
        coroutineScope.launch(Dispatchers.IO) {
            mutex.withLock {
                fetchAssets(userId)
            }
            // Read after the lock is released, so this sees whatever value the cache held at that
            // moment.
            cachedAssets?.let {
                completion(Result.success(it))
            }?: run {
                completion(Result.failure(Error("Could not get buy options assets")))
            }
        }
    }
}
