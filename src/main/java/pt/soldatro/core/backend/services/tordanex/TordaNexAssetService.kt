/*
 * Service-level contract for fetching a user's assets through a listener.
 */
package pt.soldatro.core.backend.services.tordanex

interface TordaNexAssetService {
    fun getAssets(userId: String, listener: TordaNexAssetApiServiceGetAssetsListener?)
}
