/*
 * Declares two ways to get a user's TordaNex assets: a suspend call that may return null, and a
 * callback launched in a caller's scope.
 */
package pt.soldatro.core.backend.repositories.assets

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO

interface AssetsRepository {
    suspend fun getTordaNexAssets(userId: String): TordaNexAssetsApiDTO?
    fun requestTordaNexAssets(userId: String, coroutineScope: CoroutineScope, completion: (Result<TordaNexAssetsApiDTO>) -> Unit)
}
