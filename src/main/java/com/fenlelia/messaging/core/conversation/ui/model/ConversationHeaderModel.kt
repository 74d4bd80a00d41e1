/*
 * Models a conversation header that is built either from stored header text and icon or from a
 * conversation request. It supports diffing and Parcel round trips. The two secondary constructors
 * fill separate sets of fields and leave the others null. Nullable non-string fields go into the
 * parcel behind an int flag, and the creator reads everything in exactly the order writeToParcel
 * writes it.
 */
package com.fenlelia.messaging.core.conversation.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.HeaderEmbeddedModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationItem
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.common.ui.utils.Diff

data class ConversationHeaderModel(
    val title: String? = null,
    val content: String? = null,
    val showMoreText: String? = null,
    val icon: Int? = null,
    val conversationItem: ConversationItem? = null,
    val conversationId: String? = null,
    val partnerId: String? = null,
) : Diff<ConversationHeaderModel>, Parcelable {

    /**
     * Sets only the display fields. The conversationItem, conversationId and partnerId stay null.
     */
    constructor(header: HeaderEmbeddedModel) : this(
        title = header.title,
        content = header.content,
        showMoreText = header.showMoreText,
        icon = header.icon,
    )

    /**
     * Sets only the fields taken from the request, so title stays null.
     */
    constructor(request: ConversationRequest) : this(
        conversationItem = request.generateConversationItem(),
        conversationId = request.conversationId,
        partnerId = request.partnerId,
    )

    override fun areContentsTheSame(model: ConversationHeaderModel?): Boolean {
        // Every field must match. A null model matches only when all seven fields here are null.
        return model?.title == title &&
            model?.content == content &&
            model?.showMoreText == showMoreText &&
            model?.icon == icon &&
            model?.conversationItem == conversationItem &&
            model?.conversationId == conversationId &&
            model?.partnerId == partnerId
    }

    override fun areItemsTheSame(model: ConversationHeaderModel?): Boolean {
        // Identity rests on the title alone. Two headers built from requests both have a null
        // title, so they count as the same item, and a null model also matches when title is null.
        return model?.title == title
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(content)
        out.writeString(showMoreText)
        // Special handling for nullable Int (icon)
        if (icon == null) {
            // A flag of 0 means no icon, and no value follows it.
            out.writeInt(0)
        } else {
            // A flag of 1 is followed by the value, so an icon of 5 is written as 1 and then 5.
            out.writeInt(1)
            out.writeInt(icon)
        }

        // Uses the same flag scheme. When the flag is 1, the item's own fields follow inline.
        if (conversationItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            conversationItem.writeToParcel(out, flags)
        }

        out.writeString(conversationId)
        out.writeString(partnerId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationHeaderModel> = ConversationHeaderModelCreator()
    }

    class ConversationHeaderModelCreator : Parcelable.Creator<ConversationHeaderModel> {
        override fun createFromParcel(parcel: Parcel): ConversationHeaderModel {
            return ConversationHeaderModel(
                title = parcel.readString(),
                content = parcel.readString(),
                showMoreText = parcel.readString(),
                icon = if (parcel.readInt() == 0) null else parcel.readInt(),
                conversationItem = if (parcel.readInt() == 0) {
                    null
                } else {
                    ConversationItem.CREATOR.createFromParcel(parcel)
                },
                conversationId = parcel.readString(),
                partnerId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ConversationHeaderModel?> {
            return arrayOfNulls(size)
        }
    }
}
