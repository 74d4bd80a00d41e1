package pt.soldatro.core.backend.services.search

import pt.soldatro.legacy.backend.network.OnNetworkResponseListener

/**
 * Adds no members to OnNetworkResponseListener; it is open so callers can subclass it.
 */
open class NetworkResponseListener<T> : OnNetworkResponseListener<T>()
