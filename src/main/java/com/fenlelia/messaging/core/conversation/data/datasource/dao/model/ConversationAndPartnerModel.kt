package com.fenlelia.messaging.core.conversation.data.datasource.dao.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A conversation with the partner row its partnerId points at.
 */
data class ConversationAndPartnerModel(
    @Embedded
    val conversation: ConversationModel,
    @Relation(parentColumn = "partnerId", entityColumn = "id")
    val partner: PartnerModel,
)
