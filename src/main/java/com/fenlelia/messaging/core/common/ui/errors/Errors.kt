/*
 * Helpers that classify a failure as a login problem and check whether the device has an
 * internet-capable network.
 */
package com.fenlelia.messaging.core.common.ui.errors

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenlelia.messaging.core.common.data.MessagingException
import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException

/**
 * Looks one cause deep only; a LoginRequiredException nested further down is not found.
 */
fun MessagingException.isLoginError(): Boolean = this is LoginRequiredException || cause is LoginRequiredException

/**
 * True when the active network reaches the internet; no connectivity manager counts as offline.
 */
fun ConnectivityManager?.isOnline(): Boolean {
    val manager = this ?: return false
    // No active network, or no capabilities for it, counts as offline.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    // This capability says the network should reach the internet, not that a connection was
    // validated.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * A null manager counts as offline, because isOnline returns false for it.
 */
fun isOffline(connectivityManager: ConnectivityManager?): Boolean = !connectivityManager.isOnline()
