package com.fenlelia.messaging.core.rtm.model.`in`

import com.fenlelia.messaging.core.rtm.model.RtmMessage

/**
 * The real-time connection dropped and is being set up again.
 */
class RtmReconnectingMessage : RtmMessage
