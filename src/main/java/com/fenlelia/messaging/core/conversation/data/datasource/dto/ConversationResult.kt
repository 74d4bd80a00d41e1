/*
 * Holds one conversation as the server describes it, plus item details that arrive separately. The
 * constructor properties map JSON keys one to one through SerializedName; the mutable item
 * properties carry no annotation and start as null. copyItem overwrites all nine item properties
 * in one call and returns the same instance, so it can be chained onto a result.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.fenlelia.messaging.core.common.data.repositories.model.api.RealTimeContextApiResult
import com.fenlelia.messaging.core.integration.data.datasource.dto.IntegrationContextApiResult
import com.google.gson.annotations.SerializedName

/**
 * A conversation as the inbox and conversation endpoints return it. The item fields are not sent
 * by the server: FetchAds fills them from the host app's AdProvider through copyItem.
 */
open class ConversationResult(
    @SerializedName("conversationId") val conversationId: String,
    @SerializedName("itemId") val itemId: String,
    @SerializedName("itemType") val itemType: String,
    @SerializedName("partnerId") val partnerId: String,
    @SerializedName("partnerName") val partnerName: String? = null,
    @SerializedName("partnerProfilePictureUrl") val partnerProfilePictureUrl: String? = null,
    @SerializedName("userProfilePictureUrl") val userProfilePictureUrl: String? = null,
    @SerializedName("unreadMessages") val unreadMessages: Long? = null,
    @SerializedName("lastMessageDate") val lastMessageDate: String? = null,
    @SerializedName("lastMessagePreview") val lastMessagePreview: String? = null,
    @SerializedName("lastMessageAttachmentsCount") val lastMessageAttachmentsCount: Int? = null,
    @SerializedName("pageHash") val pageHash: String? = null,
    @SerializedName("integrationContextApiResults") val integrationContextApiResults: List<IntegrationContextApiResult>? = null,
    @SerializedName("conversationAlertApiResults") val conversationAlertApiResults: List<ConversationAlertApiResult>? = null,
    @SerializedName("realtimeContext") val realtimeContext: RealTimeContextApiResult? = null,
) {
    var itemName: String? = null
    var itemPrice: String? = null
    var itemImage: String? = null
    var itemIntegrationList: List<String>? = null
    var itemCategoryIds: List<String>? = null
    var itemOwnerId: String? = null
    var itemOwnerType: String? = null
    var itemCustomParameters: Map<String, String>? = null
    /**
     * Stays null until copyItem runs, so null means not yet known, which differs from false, the
     * item is gone.
     */
    var isAvailable: Boolean? = null

    /**
     * Takes the item's data into this result and returns it; hasItem false marks the item gone.
     */
    fun copyItem(
        price: String? = null,
        image: String? = null,
        name: String? = null,
        integrationNames: List<String>? = null,
        categoryIds: List<String>? = null,
        ownerId: String? = null,
        ownerType: String? = null,
        hasItem: Boolean,
        customParameters: Map<String, String>? = null,
    ): ConversationResult = apply {
        // Every argument is written, including those left out, so a call with only hasItem = false
        // resets all eight other item properties to null and sets isAvailable to false; the same
        // object is changed and returned.
        itemPrice = price
        itemImage = image
        itemName = name
        itemIntegrationList = integrationNames
        itemCategoryIds = categoryIds
        itemOwnerId = ownerId
        itemOwnerType = ownerType
        isAvailable = hasItem
        itemCustomParameters = customParameters
    }
}
