/*
 * Models an ordinary chat message. Body, direction and conversation id may be null; messageUri is
 * never null and is empty when the message has no message URI extension.
 */
package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage

class RtmNewInMessage private constructor(val rtmInMessage: RtmInMessage, val message: String?, val direction: String?, val messageUri: String, val conversationId: String?): RtmMessage{
    constructor(fromJid: String?, toJid: String?, direction: String?, messageUri: String, message: String?, conversationId: String?) : this(
        RtmInMessage(fromJid, toJid), message, direction, messageUri, conversationId)
}
