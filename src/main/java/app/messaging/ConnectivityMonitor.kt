/*
 * Reports whether the device has a usable network, either as a one-off check or as a flow of
 * connected and disconnected states. While the flow is collected, it registers a callback for
 * internet-capable networks and emits the current state at the start. It unregisters the callback
 * when collection ends and drops repeated equal values.
 */
package app.messaging

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ConnectivityMonitor(
    context: Context
) : ConnectivityProvider {

    /**
     * This is nullable: if the system service is unavailable, no callback is registered and every
     * check reports disconnected.
     */
    private val connectivityManager: ConnectivityManager? =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    override val statusFlow: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Another network may still be up after one is lost, so the state is checked again
                // rather than assumed false.
                trySend(isConnected())
            }
        }
        val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectivityManager?.registerNetworkCallback(builder.build(), callback)
        trySend(isConnected())
        awaitClose { connectivityManager?.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()


    override fun isConnected(): Boolean {
        val isAtLeastAndroidM = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        // On M and above, connected means the active network has a cellular, Wi-Fi or Ethernet
        // transport; no network or no capabilities gives false.
        return if (isAtLeastAndroidM) {
            connectivityManager?.let {
                val network = it.activeNetwork
                val capabilities = it.getNetworkCapabilities(network)
                capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: return false
            } ?: return false
        } else {
            @Suppress("DEPRECATION")
            connectivityManager?.activeNetworkInfo.run {
                return this?.isConnected ?: return false
            }
        }
    }
}
