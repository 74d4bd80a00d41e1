/*
 * Offers a suspending form of the asset fetch by bridging the listener callback into a cancellable
 * coroutine. The JvmName fixes the class name that Java callers see.
 */
@file:JvmName("TordaNexAssetServiceKt")

package pt.soldatro.core.backend.services.tordanex

import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.core.extensions.resumeWithResult

suspend fun TordaNexAssetService.getAssets(
    userId: String
): TordaNexAssetsApiDTO {
    // The labelled receiver calls the service's two-argument member, not this extension. The
    // response and error pair is then handed to resumeWithResult.
    return suspendCancellableCoroutine { continuation ->
        this@getAssets.getAssets(
            userId,
            object : TordaNexAssetApiServiceGetAssetsListener {
                override fun onComplete(response: TordaNexAssetsApiDTO?, error: VolleyError?) {
                    continuation.resumeWithResult(response, error)
                }
            }
        )
    }
}
