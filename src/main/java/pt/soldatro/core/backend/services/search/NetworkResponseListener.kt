package pt.soldatro.core.backend.services.search

import pt.soldatro.legacy.backend.NetworkRequest.OnNetworkResponseListener

/**
 * An OnNetworkResponseListener that ignores progress; subclasses handle the response and the error.
 */
abstract class NetworkResponseListener<T> : OnNetworkResponseListener<T> {
    override fun onProgress(progress: Float) {
    }
}
