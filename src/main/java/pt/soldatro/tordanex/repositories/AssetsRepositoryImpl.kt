/*
 * Loads the buy options assets through the asset service once and keeps them in memory; the mutex
 * makes concurrent callers wait for the first load instead of each calling the service.
 */
package pt.soldatro.tordanex.repositories

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pt.soldatro.tordanex.services.TordaNexAssetService
import pt.soldatro.tordanex.services.api.TordaNexAssetsApiDTO
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository

internal class AssetsRepositoryImpl(
    private val featureTogglesRepository: FeatureTogglesRepository,
    private val tordaNexAssetService: TordaNexAssetService
) : AssetsRepository {
    private var cachedAssets: TordaNexAssetsApiDTO? = null
    private val mutex = Mutex()
    private val useNewApi = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    override suspend fun getTordaNexAssets(userId: String): TordaNexAssetsApiDTO? = mutex.withLock {
        // A null from the service leaves the cache empty, so the next call asks again; a cached
        // value is returned whatever userId is passed.
        cachedAssets?.let { assets -> return assets }

        tordaNexAssetService.getAssets(userId, useNewApi)
            .also { cachedAssets = it }
    }
}
