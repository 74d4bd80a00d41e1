/*
 * One call that fetches a user's assets; the answer arrives through onAssetsResult.
 */
package app.tordanex

interface AssetsRouteProvider {
    fun requestAssets(userId: String, callback: AssetsCallback)
}
