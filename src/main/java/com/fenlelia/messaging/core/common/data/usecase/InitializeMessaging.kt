package com.fenlelia.messaging.core.common.data.usecase

import com.fenlelia.messaging.core.common.data.RtmAgent

/**
 * Starts the signed-in user's messaging session: the real-time connection comes up.
 */
class InitializeMessaging(private val rtmAgent: RtmAgent) {
    fun login() {
        rtmAgent.onLogin()
    }
}
