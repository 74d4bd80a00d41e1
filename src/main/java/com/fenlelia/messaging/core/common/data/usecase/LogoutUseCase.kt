package com.fenlelia.messaging.core.common.data.usecase

import com.fenlelia.messaging.core.common.data.RtmAgent

/**
 * Ends the user's messaging session: every holder of per-user state drops it, then the real-time
 * connection goes down.
 */
class LogoutUseCase(
    private val rtmAgent: RtmAgent,
    private val sessions: List<CloseSession>,
) {
    fun logout(userId: String) {
        sessions.forEach { it.closeSession() }
        rtmAgent.onLogout()
    }
}
