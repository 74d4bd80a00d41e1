package com.fenlelia.messaging.core.conversation.data.model

/**
 * An item as the host app's AdProvider describes it; FetchAds copies it into the conversations.
 */
interface ItemDataUi {
    val id: String
    val type: String
    val name: String?
    val image: String?
    val price: String?
    val ownerId: String?
    val ownerType: String?
    val integrationNames: List<String>?
    val categoryIds: List<String>?
    val customParameters: Map<String, String>? get() = null
}
