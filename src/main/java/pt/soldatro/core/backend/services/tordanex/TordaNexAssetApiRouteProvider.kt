/*
 * Route-level contract for fetching a user's assets through a listener.
 */
package pt.soldatro.core.backend.services.tordanex

interface TordaNexAssetApiRouteProvider {
    fun getAssets(
        userId: String,
        listener: TordaNexAssetApiServiceGetAssetsListener?
    )
}
