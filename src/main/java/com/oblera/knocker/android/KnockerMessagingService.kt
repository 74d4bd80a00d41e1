/*
 * Receives Firebase Cloud Messaging callbacks and passes each incoming message and each refreshed
 * token on to Knocker. It logs a debug line for both.
 */
package com.oblera.knocker.android

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class KnockerMessagingService : FirebaseMessagingService() {
    companion object {
        private val TAG = KnockerMessagingService::class.java.simpleName
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Only the sender is logged, not the message payload.
        Log.d(TAG, "Received message from: " + message.from)
        Knocker.onMessageReceived(
            baseContext,
            message
        )
    }

    override fun onNewToken(newToken: String) {
        // The token value itself is kept out of the log.
        Log.d(TAG, "Refreshed token")
        Knocker.onTokenRefresh(newToken, false)
    }
}
