/*
 * The same assets call as AssetsRouteProvider, answered through AssetsCallback.
 */
package app.tordanex

interface AssetsService {
    fun requestAssets(userId: String, callback: AssetsCallback)
}
