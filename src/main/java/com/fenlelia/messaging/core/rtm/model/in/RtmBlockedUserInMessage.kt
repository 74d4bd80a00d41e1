package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage
import com.fenlelia.messaging.core.common.data.utils.dotlessStripEmailSuffix

/**
 * Block and unblock stanzas share this type, and isBlocked tells them apart.
 */
class RtmBlockedUserInMessage(val partnerId: String?, val isBlocked: Boolean, val rtmInMessage: RtmInMessage) :
    RtmMessage {

    constructor(fromJid: String?, toJid: String?, partnerId: String?, isBlocked: Boolean) : this(
        partnerId, isBlocked, RtmInMessage(
            fromJid, toJid
        )
    )

    /**
     * This is the partner id after dotlessStripEmailSuffix strips its suffix. hasBlockedUserId is false
     * when the result is null or blank.
     */
    val blockedUserId: String?
        get() = partnerId.dotlessStripEmailSuffix()

    val hasBlockedUserId: Boolean
        get() = !blockedUserId.isNullOrBlank()
}
