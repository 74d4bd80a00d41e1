package pt.soldatro.tordanex.repositories

import pt.soldatro.tordanex.services.api.TordaNexAssetsApiDTO

/**
 * Wallet code uses these assets to label pack items and payment methods.
 */
interface AssetsRepository {
    /**
     * Returns the buy options assets for the user, or null if none were loaded.
     */
    suspend fun getTordaNexAssets(userId: String): TordaNexAssetsApiDTO?
}
