package com.fenlelia.messaging.core.conversation.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The item a conversation is about, as the header provider receives it.
 */
data class ConversationItem(
    val itemType: String?,
    val itemId: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemType)
        out.writeString(itemId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationItem> =
            object : Parcelable.Creator<ConversationItem> {
                override fun createFromParcel(parcel: Parcel): ConversationItem =
                    ConversationItem(parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<ConversationItem?> = arrayOfNulls(size)
            }
    }
}
