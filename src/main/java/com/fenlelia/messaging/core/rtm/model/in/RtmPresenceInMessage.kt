/*
 * Turns an availability flag into a status string and checks the sender's jid and derived user id.
 */
package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage

data class RtmPresenceInMessage(val isAvailable: Boolean, val rtmInMessage: RtmInMessage) : RtmMessage {
    constructor(fromJid: String, toJid: String, isAvailable: Boolean) : this(isAvailable, RtmInMessage(fromJid, toJid))

    val hasFromJid: Boolean
        get() = !rtmInMessage.fromJid.isNullOrBlank()

    /**
     * Uses isNotEmpty, so a whitespace-only derived id counts here, unlike in RtmInMessage's blank
     * check.
     */
    val hasFromUserId: Boolean
        get() = rtmInMessage.fromUserId.isNotEmpty()
    /**
     * Always true, because userStatus is one of two non-empty constants.
     */
    val hasUserStatus: Boolean
        get() = userStatus.isNotEmpty()
    val userStatus: String
        get() = if (isAvailable) "connected" else "disconnected"
}
