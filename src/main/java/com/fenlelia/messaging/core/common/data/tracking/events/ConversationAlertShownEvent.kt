/*
 * Holds the data of a tracking event for an alert shown in a conversation, and carries it across
 * Android Parcels. The Builder gathers values through chained setters, and build hands them in
 * constructor order to the class. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so the two must be changed
 * together. Nullable Boolean and ExtraTrackingData values travel behind an int presence flag,
 * while nullable strings rely on Parcel's own writeString and readString null handling. equals and
 * hashCode cover every constructor field, so events with equal values behave as the same key in
 * hash-based collections.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import android.os.Parcel
import android.os.Parcelable

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData


/**
 * from and status default to -1 when no value is given, while every other field defaults to null.
 */
class ConversationAlertShownEvent(
    /* Trackeable Fields */
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    private val alertId: String? = null,
    private val alertType: String? = null,
    private val alertTitle: String?= null,
    private val extraTrackingData: ExtraTrackingData? = null,
    private val isNewConversation: Boolean? = null,
    private val subject: String? = null
) : MessagingBaseEvent, Parcelable {

    /**
     * The class is final, so the is check admits only this exact type; all thirteen constructor
     * fields must match, nulls included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationAlertShownEvent) return false

        if (messageId != other.messageId) return false
        if (itemType != other.itemType) return false
        if (itemId != other.itemId) return false
        if (partnerId != other.partnerId) return false
        if (conversationId != other.conversationId) return false
        if (from != other.from) return false
        if (status != other.status) return false
        if (alertId != other.alertId) return false
        if (alertType != other.alertType) return false
        if (alertTitle != other.alertTitle) return false
        if (extraTrackingData != other.extraTrackingData) return false
        if (isNewConversation != other.isNewConversation) return false
        if (subject != other.subject) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier fold, where a null field adds 0. For an event with only from =
     * 2 and status = 3 set, result stays 0 through conversationId, becomes 2 after from and 65
     * after status, and is then multiplied by 31 once for each of the six later null fields.
     */
    override fun hashCode(): Int {
        var result = messageId?.hashCode() ?: 0
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (partnerId?.hashCode() ?: 0)
        result = 31 * result + (conversationId?.hashCode() ?: 0)
        result = 31 * result + from
        result = 31 * result + status
        result = 31 * result + (alertId?.hashCode() ?: 0)
        result = 31 * result + (alertType?.hashCode() ?: 0)
        result = 31 * result + (alertTitle?.hashCode() ?: 0)
        result = 31 * result + (extraTrackingData.hashCode() ?: 0)
        result = 31 * result + (isNewConversation?.hashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Prints every field, including extraTrackingData through its own toString and null as the
     * text null.
     */
    override fun toString(): String {
        return "ConversationAlertShownEvent(messageId=$messageId, itemType=$itemType, itemId=$itemId, " +
                "partnerId=$partnerId, conversationId=$conversationId, " +
                "from=$from, status=$status, alertId=$alertId, alertType=$alertType, alertTitle=$alertTitle," +
                " extraTrackingData=$extraTrackingData, isNewConversation=$isNewConversation, " +
                "subject=$subject)"
    }


    /**
     * Writes five strings, two ints, three strings, then the flagged extraTrackingData, the
     * flagged isNewConversation and subject last. Creator reads in exactly this order, so adding
     * or moving a field here needs the same change there.
     */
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
        // Nullable values are preceded by a flag: 0 for null, 1 for a present value
        if (extraTrackingData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes itself inline with the same flags, so Creator must read it
            // at this position through ExtraTrackingData.CREATOR.
            extraTrackingData.writeToParcel(out, flags)
        }
        if (isNewConversation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A present Boolean costs two ints: false is written as 1 then 0, true as 1 then 1,
            // while null is only the single 0.
            out.writeInt(if (isNewConversation) 1 else 0)
        }
        out.writeString(subject)
    }


    /**
     * Kotlin evaluates constructor arguments left to right, so the reads happen in parameter order
     * and must mirror writeToParcel step by step.
     */
    class Creator : Parcelable.Creator<ConversationAlertShownEvent> {
        /**
         * Each flagged value reads its flag first and reads its payload only when the flag is
         * non-zero. A wrong read order shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): ConversationAlertShownEvent =
            ConversationAlertShownEvent(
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
                if (parcel.readInt() == 0) null else ExtraTrackingData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )

        /**
         * Used by the framework to size arrays of this type; slots start as null.
         */
        override fun newArray(size: Int): Array<ConversationAlertShownEvent?> =
            arrayOfNulls(size)
    }

    /**
     * Field defaults match the constructor defaults, so a field the caller never sets keeps the
     * same value as when the constructor is called directly.
     */
    class Builder : MessagingBaseEventBuilder {
        private var itemType: String? = null
        private var itemId: String? = null
        private var partnerId: String? = null
        private var conversationId: String? = null
        private var subject: String? = null
        private var isNewConversation: Boolean? = null
        private var from: Int = -1
        private var extraTrackingData: ExtraTrackingData? = null
        private var status: Int = -1
        private var messageId:String? = null
        private var alertId:String? = null
        private var alertType:String? = null
        private var alertTitle:String? = null


        /**
         * Each setter returns this builder through apply, so calls can be chained before build.
         */
        fun setAlertId(alertId: String?) = apply { this.alertId = alertId }

        fun setAlertTitle(alertTitle: String?) = apply { this.alertTitle = alertTitle }

        fun setAlertType(alertType: String?) = apply { this.alertType = alertType }

        override fun itemId(itemId: String?) = apply { this.itemId = itemId }
        override fun itemType(itemType: String?) = apply { this.itemType = itemType }

        override fun partnerId(partnerId: String?) = apply { this.partnerId = partnerId }

        override fun conversationId(conversationId: String?) =
            apply { this.conversationId = conversationId }

        override fun isNewConversation(isNewConversation: Boolean?) =
            apply { this.isNewConversation = isNewConversation }

        override fun from(from: Int) =
            apply { this.from = from }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?) = apply { this.extraTrackingData = extraTrackingData }

        fun setStatus(status: Int) =
            apply { this.status = status }

        override fun subject(subject: String?) =
            apply { this.subject = subject }


        /**
         * Arguments are positional and must stay in constructor order. messageId comes from this
         * builder's own field, which starts as null.
         */
        override fun build(): ConversationAlertShownEvent {
            return ConversationAlertShownEvent(
                messageId, itemType, itemId, partnerId, conversationId,
                from, status, alertId, alertType, alertTitle,extraTrackingData,isNewConversation, subject
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable machinery looks
         * up by name when it rebuilds this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationAlertShownEvent> = Creator()
    }
}
