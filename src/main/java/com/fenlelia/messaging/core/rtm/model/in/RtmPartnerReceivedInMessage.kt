/*
 * Models a delivery receipt from the partner, with the two jids wrapped in an RtmInMessage.
 */
package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage

class RtmPartnerReceivedInMessage(val message: String?, val direction: String?,
                                  val messageUri: String, val conversationId: String?, val rtmInMessage: RtmInMessage) : RtmMessage{
    constructor(fromJid: String?, toJid: String?, direction: String?, messageUri: String, message: String?, conversationId: String?) : this(
        message, direction, messageUri, conversationId, RtmInMessage(fromJid, toJid))
    /**
     * False when messageUri is empty or whitespace only; the mapper fills it from the message
     * thread.
     */
    val hasMessageUri: Boolean
        get() = messageUri.isNotBlank()
}
