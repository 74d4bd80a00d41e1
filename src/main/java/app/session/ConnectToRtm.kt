/*
 * Thin wrapper that maps connect and disconnect onto the agent's login and logout calls.
 */
package app.session

import com.fenlelia.messaging.core.common.data.RtmAgent

open class ConnectToRtm(private val rtmAgent: RtmAgent) {
    open fun connect() {
        rtmAgent.onLogin()
    }

    open fun disconnect() {
        rtmAgent.onLogout()
    }
}
