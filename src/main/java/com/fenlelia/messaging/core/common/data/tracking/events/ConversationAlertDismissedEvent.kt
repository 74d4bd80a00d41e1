/*
 * Immutable tracking event that holds the MessagingBaseEvent fields plus an alert id, type and
 * title; writeToParcel flattens it into a Parcel, and CREATOR rebuilds it by reading the fields in
 * the same order. DismissedEventBuilder collects values through chained setters, each of which
 * stores its argument and returns the builder, and build passes them all to the constructor.
 * Fields the caller never sets keep the builder defaults: null for references and -1 for from and
 * status. The parcel layout matches the clicked-alert event except that the action URL and label
 * are absent.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * As a data class, its equals, hashCode, copy and toString cover all thirteen constructor
 * properties, including the private alert fields.
 */
data class ConversationAlertDismissedEvent(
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

    /**
     * Writes the fields in constructor order; createFromParcel must read the same sequence, so a
     * new field has to go at the same position in both.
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
        // A presence flag comes before the nested object: a single 0 for null, or 1 followed by
        // the bytes ExtraTrackingData writes itself.
        if (extraTrackingData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extraTrackingData.writeToParcel(out, flags)
        }
        if (isNewConversation == null) {
            out.writeInt(0)
        } else {
            // A Boolean? takes up to two ints: false gives 1 then 0, true gives 1 then 1, and null
            // gives only 0.
            out.writeInt(1)
            out.writeInt(if (isNewConversation) 1 else 0)
        }
        out.writeString(subject)
    }

    companion object CREATOR : Parcelable.Creator<ConversationAlertDismissedEvent> {
        override fun createFromParcel(parcel: Parcel): ConversationAlertDismissedEvent {
            // Arguments are evaluated left to right, and each flag read decides whether the
            // following read happens, so the nested ExtraTrackingData is read only after a 1.
            return ConversationAlertDismissedEvent(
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
        }

        /**
         * The platform fills the null slots afterwards.
         */
        override fun newArray(size: Int): Array<ConversationAlertDismissedEvent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Build does not reset the stored values, so a reused builder produces a new event from
     * whatever was set last.
     */
    class DismissedEventBuilder : MessagingBaseEventBuilder {
        private var itemType: String? = null
        private var itemId: String? = null
        private var partnerId: String? = null
        private var conversationId: String? = null
        private var subject: String? = null
        private var isNewConversation: Boolean? = null
        /**
         * -1 matches the event's own defaults for from and status and is used when the caller sets
         * neither.
         */
        private var from: Int = -1
        private var extraTrackingData: ExtraTrackingData? = null
        private var status: Int = -1

        private var messageId: String? = null
        private var alertId: String? = null
        private var alertType: String? = null
        private var alertTitle: String? = null

        /**
         * The override narrows the return type to DismissedEventBuilder, so a chain can still
         * reach setStatus and the alert setters after calling a base setter.
         */
        override fun itemType(itemType: String?): DismissedEventBuilder {
            this.itemType = itemType
            return this
        }

        override fun itemId(itemId: String?): DismissedEventBuilder {
            this.itemId = itemId
            return this
        }

        override fun partnerId(partnerId: String?): DismissedEventBuilder {
            this.partnerId = partnerId
            return this
        }

        override fun conversationId(conversationId: String?): DismissedEventBuilder {
            this.conversationId = conversationId
            return this
        }

        /**
         * Declared without override, so setStatus and the alert setters exist only on this builder
         * and not on MessagingBaseEventBuilder.
         */
        fun setStatus(status: Int): DismissedEventBuilder {
            this.status = status
            return this
        }

        override fun subject(subject: String?): DismissedEventBuilder {
            this.subject = subject
            return this
        }

        /**
         * Null is stored as is and is later written to the parcel as a single 0 flag.
         */
        override fun isNewConversation(isNewConversation: Boolean?): DismissedEventBuilder {
            this.isNewConversation = isNewConversation
            return this
        }

        /**
         * No range check is made; any Int, including -1, passes straight to the event.
         */
        override fun from(from: Int): DismissedEventBuilder {
            this.from = from
            return this
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?): DismissedEventBuilder {
            this.extraTrackingData = extraTrackingData
            return this
        }

        /**
         * Each call replaces the earlier value, so calling a setter twice keeps the last argument.
         */
        fun setAlertId(alertId: String?): DismissedEventBuilder {
            this.alertId = alertId
            return this
        }

        fun setAlertType(alertType: String?): DismissedEventBuilder {
            this.alertType = alertType
            return this
        }

        fun setAlertTitle(alertTitle: String?): DismissedEventBuilder {
            this.alertTitle = alertTitle
            return this
        }

        /**
         * The arguments are positional and many share the type String?, so a swapped pair would
         * still compile; keep the order aligned with the constructor, which starts with messageId
         * and ends with subject.
         */
        override fun build(): ConversationAlertDismissedEvent {
            return ConversationAlertDismissedEvent(
                messageId,
                itemType,
                itemId,
                partnerId,
                conversationId,
                from,
                status,
                alertId,
                alertType,
                alertTitle,
                extraTrackingData,
                isNewConversation,
                subject
            )
        }
    }
}
