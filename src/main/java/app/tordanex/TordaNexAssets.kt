/*
 * Wraps the callback-based asset request in a suspend function, so the caller is suspended until
 * the callback fires.
 */
package app.tordanex

import app.common.util.resumeWithResultOrException
import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO

suspend fun AssetsService.awaitAssets(userId: String): TordaNexAssetsApiDTO =
    suspendCancellableCoroutine { continuation ->
        requestAssets(userId, object : AssetsCallback {
            override fun onAssetsResult(
                value: TordaNexAssetsApiDTO?,
                error: VolleyError?,
            ) {
                // Both the value and the error go to resumeWithResultOrException, which decides
                // whether the coroutine resumes with the assets or throws.
                continuation.resumeWithResultOrException(value, error)
            }
        })
    }
