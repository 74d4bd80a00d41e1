/*
 * Holds nullable sender and recipient jids and derives user ids from them with
 * dotlessStripEmailSuffix. The ids are getters, so they are recomputed on each read.
 */
package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage
import com.fenlelia.messaging.core.common.data.utils.dotlessStripEmailSuffix

class RtmInMessage(val fromJid: String? = null, val toJid: String? = null) : RtmMessage {

    private val hasFromJid: Boolean
        get() = !fromJid.isNullOrBlank()

    private val hasFromUserId: Boolean
        get() = fromUserId.isNotBlank()
    /**
     * User id derived from the jid by dotlessStripEmailSuffix.
     */
    val fromUserId: String
        get() = fromJid.dotlessStripEmailSuffix()
    /**
     * True only when the jid is non-blank and the id derived from it is also non-blank.
     */
    val hasFromJidAndFromUserId: Boolean
        get() = hasFromJid && hasFromUserId
    val toUserId: String
        get() = toJid.dotlessStripEmailSuffix()
}
