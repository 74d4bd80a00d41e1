/*
 * Immutable tracking event that holds the MessagingBaseEvent fields plus alert id, type, title,
 * action URL and label. writeToParcel flattens it into an Android Parcel, and CREATOR rebuilds it
 * by reading the fields in the same order, so the two must always change together. Each of the two
 * nullable non-String fields is preceded by an int flag: 0 means null and 1 means a value follows.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class ConversationAlertClickedEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    private val alertId: String? = null,
    private val alertType: String? = null,
    private val alertTitle: String? = null,
    private val alertActionUrl: String? = null,
    private val alertActionLabel: String? = null,
    private val extraTrackingData: ExtraTrackingData? = null,
    private val isNewConversation: Boolean? = null,
    private val subject: String? = null
) : MessagingBaseEvent, Parcelable {

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageId)
        out.writeString(itemType)
        out.writeString(itemId)
        out.writeString(partnerId)
        out.writeString(conversationId)
        out.writeInt(from)
        out.writeInt(status)
        out.writeString(alertId)
        out.writeString(alertType)
        out.writeString(alertTitle)
        out.writeString(alertActionUrl)
        out.writeString(alertActionLabel)
        // The flag tells the reader whether ExtraTrackingData bytes follow; those bytes must be
        // consumed exactly, or every later field shifts.
        if (extraTrackingData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extraTrackingData.writeToParcel(out, flags)
        }
        if (isNewConversation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0, so
            // the value takes one or two ints.
            out.writeInt(if (isNewConversation) 1 else 0)
        }
        out.writeString(subject)
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * this way provides.
     */
    companion object CREATOR : Parcelable.Creator<ConversationAlertClickedEvent> {
        override fun createFromParcel(parcel: Parcel): ConversationAlertClickedEvent {
            // Arguments are evaluated left to right, so each read matches the write at the same
            // position; the constructor defaults are bypassed because every argument is given.
            return ConversationAlertClickedEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ExtraTrackingData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * The platform fills the null slots afterwards.
         */
        override fun newArray(size: Int): Array<ConversationAlertClickedEvent?> {
            return arrayOfNulls(size)
        }
    }
}
