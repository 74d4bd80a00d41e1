package com.fenlelia.messaging.core.conversation.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The item shown at the top of a conversation, handed from the inbox to the conversation screen.
 */
data class ItemData(
    val itemId: String? = null,
    val itemName: String? = null,
    val itemImageUrl: String? = null,
    val itemPrice: String? = null,
    val itemType: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itemId)
        out.writeString(itemName)
        out.writeString(itemImageUrl)
        out.writeString(itemPrice)
        out.writeString(itemType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemData> =
            object : Parcelable.Creator<ItemData> {
                override fun createFromParcel(parcel: Parcel): ItemData =
                    ItemData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<ItemData?> = arrayOfNulls(size)
            }
    }
}
