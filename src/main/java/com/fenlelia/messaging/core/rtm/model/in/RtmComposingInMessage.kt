/*
 * Carries a typing indicator: the mapper sets isTyping to true for a composing chat state and
 * false for active. The public constructor wraps the two jids in an RtmInMessage.
 */
package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage

class RtmComposingInMessage private constructor(
    val itemId: String?,
    val rtmInMessage: RtmInMessage,
    val isTyping: Boolean
) : RtmMessage {

    constructor(fromJid: String, toJid: String, itemId: String, isTyping: Boolean) : this(
        itemId, RtmInMessage(fromJid, toJid), isTyping
    )

    val hasFromJidAndFromUserId: Boolean
        get() = rtmInMessage.hasFromJidAndFromUserId
    val hasItemId: Boolean
        get() = !itemId.isNullOrBlank()
}
