package com.fenlelia.messaging.core.common.data.database.model

import java.util.Date

/**
 * The partner's presence and typing state, stored in the realTime_ columns of conversations.
 */
data class RealTimeEmbeddedModel(
    val status: String = "unknown",
    val jid: String? = null,
    val isTyping: Boolean = false,
    val updateAt: Date? = null,
)
