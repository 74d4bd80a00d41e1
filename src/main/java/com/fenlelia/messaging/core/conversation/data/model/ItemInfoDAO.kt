package com.fenlelia.messaging.core.conversation.data.model

/**
 * The item an id names; itemType is null when the id does not carry it.
 */
data class ItemInfoDAO(
    val itemType: String?,
    val itemId: String?,
    val itemHashId: String?,
)
