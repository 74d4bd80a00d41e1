/*
 * Pairs a conversation id, which may be null, with an RtmInMessage built from the sender and
 * recipient jids.
 */
package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage

class RtmDeleteConversationInMessage(val conversationId: String?, val rtmInMessage: RtmInMessage) : RtmMessage {
    constructor(fromJid: String, toJid: String, conversationId: String?) : this(
        conversationId,
        RtmInMessage(fromJid, toJid)
    )
}
