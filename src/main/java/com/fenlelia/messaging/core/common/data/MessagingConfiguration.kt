package com.fenlelia.messaging.core.common.data

/**
 * Request settings the host app may change before the first request: the header that carries the
 * session token, the text put before the token, and whether request bodies are logged.
 */
class MessagingConfiguration {
    var isDebugMode: Boolean = false
        private set
    var authHeaderName: String = "Authorization"
        private set
    var authHeaderValuePrefix: String = "Bearer "

    fun setDebugMode(debugMode: Boolean) {
        isDebugMode = debugMode
    }

    fun setAuthHeaderName(name: String) {
        authHeaderName = name
    }
}
