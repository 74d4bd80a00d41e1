/*
 * Service implementation that forwards each asset request, with its arguments unchanged, to the
 * injected route provider. It adds no logic of its own.
 */
package pt.soldatro.core.backend.services.tordanex

class TordaNexAssetServiceImpl(
    private val routeProvider: TordaNexAssetApiRouteProvider
) : TordaNexAssetService {

    override fun getAssets(
        userId: String,
        listener: TordaNexAssetApiServiceGetAssetsListener?
    ) {
        routeProvider.getAssets(
            userId = userId,
            listener = listener
        )
    }
}
