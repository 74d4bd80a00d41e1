/*
 * Holds the data of a tracking event for a click on a message template, and carries it across
 * Android Parcels. The Builder gathers values through chained setters, and build passes them by
 * name to the constructor, always with a null messageId. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so the two must be
 * changed together. Nullable ExtraTrackingData, Boolean and Int values are each written behind an
 * int presence flag, while nullable strings rely on Parcel's own null handling. equals and
 * hashCode cover all fifteen constructor fields.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import android.os.Parcel
import android.os.Parcelable

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData


/**
 * from and status default to -1, while every other field, including templatePosition, defaults to
 * null.
 */
class MessageTemplateClickedEvent(
    /* Trackeable Fields */
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    private val clientMessageId: String? = null,
    private val analyzedMessageId: String? = null,
    private val extraTrackingData: ExtraTrackingData? = null,
    private val isNewConversation: Boolean? = null,
    private val subject: String? = null,
    private val templateId: String? = null,
    private val templateText: String? = null,
    private val templatePosition: Int? = null
) : MessagingBaseEvent, Parcelable {

    /**
     * The is check admits only this final class, and all fifteen fields must match, so two clicks
     * that differ only in templatePosition are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageTemplateClickedEvent) return false

        if (messageId != other.messageId) return false
        if (itemType != other.itemType) return false
        if (itemId != other.itemId) return false
        if (partnerId != other.partnerId) return false
        if (conversationId != other.conversationId) return false
        if (from != other.from) return false
        if (status != other.status) return false
        if (clientMessageId != other.clientMessageId) return false
        if (analyzedMessageId != other.analyzedMessageId) return false
        if (extraTrackingData != other.extraTrackingData) return false
        if (isNewConversation != other.isNewConversation) return false
        if (subject != other.subject) return false
        if (templateId != other.templateId) return false
        if (templateText != other.templateText) return false
        if (templatePosition != other.templatePosition) return false
        return true
    }

    /**
     * A null field adds 0 to the 31-multiplier fold. Because Int 0 also hashes to 0, a
     * templatePosition of null and one of 0 give the same hash, while equals still tells them
     * apart.
     */
    override fun hashCode(): Int {
        var result = messageId?.hashCode() ?: 0
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (partnerId?.hashCode() ?: 0)
        result = 31 * result + (conversationId?.hashCode() ?: 0)
        result = 31 * result + from
        result = 31 * result + status
        result = 31 * result + (clientMessageId?.hashCode() ?: 0)
        result = 31 * result + (analyzedMessageId?.hashCode() ?: 0)
        result = 31 * result + (extraTrackingData.hashCode() ?: 0)
        result = 31 * result + (isNewConversation?.hashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (templateText?.hashCode() ?: 0)
        result = 31 * result + (templatePosition?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Prints all fifteen fields, so templateText, the template's text, shows up in full in any log
     * that prints the event.
     */
    override fun toString(): String {
        return "MessageTemplateClickedEvent(messageId=$messageId, itemType=$itemType, itemId=$itemId, " +
                "partnerId=$partnerId, conversationId=$conversationId, " +
                "from=$from, status=$status, clientMessageId=$clientMessageId, " +
                "analyzedMessageId=$analyzedMessageId, extraTrackingData=$extraTrackingData, isNewConversation=$isNewConversation, " +
                "subject=$subject, templateId=$templateId, templateText=$templateText, templatePosition=$templatePosition)"
    }


    /**
     * Writes five strings, two ints, two strings, flagged extraTrackingData, flagged
     * isNewConversation, three strings and the flagged templatePosition last. Creator reads in
     * this exact order, so a field added here must also be added there at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageId)
        out.writeString(itemType)
        out.writeString(itemId)
        out.writeString(partnerId)
        out.writeString(conversationId)
        out.writeInt(from)
        out.writeInt(status)
        out.writeString(clientMessageId)
        out.writeString(analyzedMessageId)
        // Nullable values are preceded by a flag: 0 for null, 1 for a present value
        if (extraTrackingData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes itself inline with the same flags, so Creator must read it
            // at this point through ExtraTrackingData.CREATOR.
            extraTrackingData.writeToParcel(out, flags)
        }
        if (isNewConversation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A present Boolean is written as the flag 1 followed by 1 for true or 0 for false,
            // and null is the single 0.
            out.writeInt(if (isNewConversation) 1 else 0)
        }
        out.writeString(subject)
        out.writeString(templateId)
        out.writeString(templateText)
        // The flag keeps 0 apart from null. Position 0 is written as 1 then 0, position 3 as 1
        // then 3, and null as only 0.
        if (templatePosition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(templatePosition)
        }
    }


    /**
     * Kotlin evaluates constructor arguments left to right, so the reads follow parameter order
     * and must mirror writeToParcel.
     */
    class Creator : Parcelable.Creator<MessageTemplateClickedEvent> {
        /**
         * Each flagged value reads its flag first and reads its payload only when the flag is
         * non-zero, so the final read yields an Int or null for templatePosition.
         */
        override fun createFromParcel(parcel: Parcel): MessageTemplateClickedEvent =
            MessageTemplateClickedEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ExtraTrackingData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

        /**
         * Used by the framework to size arrays of this type; slots start as null.
         */
        override fun newArray(size: Int): Array<MessageTemplateClickedEvent?> =
            arrayOfNulls(size)
    }

    /**
     * Field defaults match the constructor defaults. The builder has no messageId field, so every
     * built event has a null messageId.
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
        private var clientMessageId:String? = null
        private var analyzedMessageId:String? = null
        private var templateId:String? = null
        private var templateText:String? = null
        private var templatePosition:Int? = null


        fun setClientMessageId(clientMessageId: String?) = apply { this.clientMessageId = clientMessageId }

        fun setAnalyzedMessageId(analyzedMessageId: String?) = apply { this.analyzedMessageId = analyzedMessageId }

        fun setTemplateId(templateId: String?) = apply { this.templateId = templateId }

        /**
         * null and 0 stay distinct all the way through parceling thanks to the presence flag
         * written in writeToParcel.
         */
        fun setTemplatePosition(templatePosition: Int?) = apply { this.templatePosition = templatePosition }

        fun setTemplateText(templateText: String?) = apply { this.templateText = templateText }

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

        /**
         * Unlike from, this setter is not an override, so it can be reached only through this
         * concrete Builder type.
         */
        fun setStatus(status: Int) =
            apply { this.status = status }

        override fun subject(subject: String?) =
            apply { this.subject = subject }


        /**
         * Named arguments keep each value on its matching parameter even when the constructor's
         * order changes. messageId is passed as a literal null.
         */
        override fun build(): MessageTemplateClickedEvent {
            return MessageTemplateClickedEvent(
                messageId = null,
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                from = from,
                status = status,
                clientMessageId = clientMessageId,
                analyzedMessageId = analyzedMessageId,
                extraTrackingData = extraTrackingData,
                isNewConversation = isNewConversation,
                subject = subject,
                templateId = templateId,
                templateText = templateText,
                templatePosition = templatePosition
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable machinery looks
         * up by name when it rebuilds this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessageTemplateClickedEvent> = Creator()
    }
}
