package pt.soldatro.tordanex.services

import pt.soldatro.tordanex.services.api.TordaNexAssetsApiDTO

interface TordaNexAssetService {
    /**
     * Unlike TordaNexService, userId may be null here and the result may be null.
     */
    suspend fun getAssets(
        userId: String?,
        newApiFt: Boolean
    ): TordaNexAssetsApiDTO?
}
