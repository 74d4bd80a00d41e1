/*
 * Fulfils AssetsService by passing each asset request unchanged to the injected route provider.
 */
package app.tordanex

class TordaNexAssetsDelegate(
    private val routeProvider: AssetsRouteProvider,
) : AssetsService {
    override fun requestAssets(
        userId: String,
        callback: AssetsCallback,
    ) {
        routeProvider.requestAssets(userId, callback)
    }
}
