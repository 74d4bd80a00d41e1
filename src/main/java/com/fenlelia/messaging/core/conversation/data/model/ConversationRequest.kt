package com.fenlelia.messaging.core.conversation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel

/**
 * Names one conversation, either by its server id or by item type, item id and partner id.
 */
data class ConversationRequest(
    val conversationId: String? = null,
    val partnerId: String? = null,
    val itemType: String? = null,
    val itemId: String? = null,
) : Parcelable {

    val hasConversationId: Boolean get() = !conversationId.isNullOrEmpty()
    val hasNoConversationId: Boolean get() = !hasConversationId
    val hasNoPartnerId: Boolean get() = partnerId.isNullOrEmpty()
    val hasItemTypeAndItemId: Boolean get() = !itemType.isNullOrEmpty() && !itemId.isNullOrEmpty()
    val hasNoItemTypeAndItemId: Boolean get() = !hasItemTypeAndItemId
    val hasItemTypeItemIdAndPartnerId: Boolean get() = hasItemTypeAndItemId && !hasNoPartnerId
    val hasNoItemTypeItemIdAndPartnerId: Boolean get() = !hasItemTypeItemIdAndPartnerId

    /**
     * Fills in what the stored conversation knows; values already in the request are kept.
     */
    /**
     * The item part of the request, when both its id and type are known.
     */
    fun generateConversationItem(): ConversationItem? =
        if (itemId != null && itemType != null) ConversationItem(itemType = itemType, itemId = itemId) else null

    fun copyFromConversationModel(conversation: ConversationModel?): ConversationRequest {
        conversation ?: return this
        return copy(
            conversationId = conversationId ?: conversation.conversationServerId,
            itemType = itemType ?: conversation.itemType,
            itemId = itemId ?: conversation.itemId,
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(conversationId)
        out.writeString(partnerId)
        out.writeString(itemType)
        out.writeString(itemId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationRequest> =
            object : Parcelable.Creator<ConversationRequest> {
                override fun createFromParcel(parcel: Parcel): ConversationRequest =
                    ConversationRequest(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<ConversationRequest?> = arrayOfNulls(size)
            }
    }
}
