/*
 * Real-time messaging hooks for login, logout and typing, each defaulting to a no-op.
 */
package com.fenlelia.messaging.core.common.data

interface RtmAgent {
    fun onLogin() = Unit
    fun onLogout() = Unit
    suspend fun sendTyping(jid: String, itemId: String, isTyping: Boolean) = Unit
}
