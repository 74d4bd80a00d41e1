package com.fenlelia.messaging.core.conversation.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a conversation that does not exist yet is about: the item and the partner to write to, with
 * the item's subject and both users' data as the host app knows them.
 */
data class CreateConversationData(
    val itemId: String,
    val itemType: String,
    val partnerId: String,
    val subject: String? = null,
    val user: CreateConversationUserData = CreateConversationUserData(),
    val receiver: CreateConversationUserData = CreateConversationUserData(),
) : Parcelable {
    fun toConversationRequest(): ConversationRequest =
        ConversationRequest(partnerId = partnerId, itemType = itemType, itemId = itemId)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemId)
        out.writeString(itemType)
        out.writeString(partnerId)
        out.writeString(subject)
        out.writeString(user.name)
        out.writeString(receiver.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateConversationData> =
            object : Parcelable.Creator<CreateConversationData> {
                override fun createFromParcel(parcel: Parcel): CreateConversationData =
                    CreateConversationData(
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                        CreateConversationUserData(parcel.readString()), CreateConversationUserData(parcel.readString()),
                    )

                override fun newArray(size: Int): Array<CreateConversationData?> = arrayOfNulls(size)
            }
    }
}
