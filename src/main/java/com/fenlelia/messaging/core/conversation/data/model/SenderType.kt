package com.fenlelia.messaging.core.conversation.data.model

/**
 * Whether the user writes as the item's owner (seller) or to the owner (buyer).
 */
enum class SenderType(val value: String) {
    BUYER("buyer"),
    SELLER("seller");

    companion object {
        fun fromString(value: String): SenderType = values().firstOrNull { it.value == value } ?: BUYER
    }
}
