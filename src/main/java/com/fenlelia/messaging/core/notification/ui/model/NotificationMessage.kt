/*
 * Holds one message shown in a notification, in a form that can travel inside an Intent. It can
 * also be built from a MessagingNotification. writeToParcel and
 * NotificationMessageCreator.createFromParcel share one field order. Each nullable Boolean or Int
 * is written as a presence flag and then, only when present, its value. The Diff methods let list
 * code tell whether two entries are the same message (messageId) or the same content (data-class
 * equality).
 */
package com.fenlelia.messaging.core.notification.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.common.ui.utils.Diff
import java.util.Calendar

/**
 * Notification message data class. It uses the Parcelable interface so that it can get passed as
 * Intent extra, and it can be built from a [MessagingNotification].
 */
data class NotificationMessage(
    val message: String? = null,
    val fromUserName: String? = null,
    val messageId: String? = null,
    val conversationId: String? = null,
    val toUserId: String? = null,
    val hasAttachments: Boolean? = null,
    val numberOfAttachments: Int = 0,
    val notificationId: String? = null,
    val adSubject: String? = null,
    val direction: Int? = null,
    val creationTime: Long = Calendar.getInstance().timeInMillis,
    var isRead: Boolean = false,
    val isFailedMessage: Boolean = false,
    val hasReplyAction: Boolean = true
) : Parcelable, Diff<NotificationMessage> {
    // Direction 0 marks an incoming message
    val isDirectionIn: Boolean get() = direction != null && direction == 0
    /**
     * Recomputed on each read, so it follows markAsRead.
     */
    val isUnread get() = !isRead
    /**
     * Set once from isRead when the object is built. markAsRead changes isRead but not this field,
     * and data-class equals ignores it because it is not a constructor property.
     */
    var unread = isUnread

    /**
     * A null notification gives all-null text fields and zero attachments. direction is fixed to
     * 0, so isDirectionIn is true. creationTime takes the current time and isRead starts false.
     */
    constructor(
        notification: MessagingNotification?
    ) : this(
        message = notification?.message,
        fromUserName = notification?.fromUserName,
        messageId = notification?.messageId,
        conversationId = notification?.conversationId,
        toUserId = notification?.toUserId,
        hasAttachments = notification?.hasAttachments,
        numberOfAttachments = notification?.numberOfAttachments ?: 0,
        notificationId = notification?.notificationId,
        adSubject = notification?.adSubject,
        direction = 0
    )

    fun markAsRead() {
        isRead = true
    }

    override fun areContentsTheSame(newItem: NotificationMessage?): Boolean {
        // Data-class equals compares every constructor property, including isRead and
        // creationTime.
        return this.equals(newItem)
    }

    override fun areItemsTheSame(newItem: NotificationMessage?): Boolean {
        // Two messages with null messageId count as the same item.
        return messageId == newItem?.messageId
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        with(out) {
            writeString(message)
            writeString(fromUserName)
            writeString(messageId)
            writeString(conversationId)
            writeString(toUserId)
            // Example: null writes only 0; true writes 1 then 1; false writes 1 then 0. The reader
            // must read the flag first and then the value only if the flag is not 0.
            if (hasAttachments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasAttachments) 1 else 0)
            }
            writeInt(numberOfAttachments)
            writeString(notificationId)
            writeString(adSubject)
            if (direction == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(direction)
            }
            // The original timestamp is kept across the parcel; it does not take the default
            // current time again.
            writeLong(creationTime)
            writeInt(if (isRead) 1 else 0)
            writeInt(if (isFailedMessage) 1 else 0)
            writeInt(if (hasReplyAction) 1 else 0)
        }
    }

    companion object {
        /**
         * Exposed as a static Java field named CREATOR so the Android Parcelable framework can
         * find it when reading the list extra.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationMessage>? =
            NotificationMessageCreator()
    }

    class NotificationMessageCreator :
        Parcelable.Creator<NotificationMessage> {
        override fun createFromParcel(parcel: Parcel) =
            with(parcel) {
                // Kotlin evaluates named arguments in the order written here, so the reads follow
                // the same order as writeToParcel. Reordering either side would shift every later
                // field.
                NotificationMessage(
                    message = readString(),
                    fromUserName = readString(),
                    messageId = readString(),
                    conversationId = readString(),
                    toUserId = readString(),
                    hasAttachments = if (readInt() == 0) null else readInt() != 0,
                    numberOfAttachments = readInt(),
                    notificationId = readString(),
                    adSubject = readString(),
                    direction = if (readInt() == 0) null else readInt(),
                    creationTime = readLong(),
                    isRead = readInt() != 0,
                    isFailedMessage = readInt() != 0,
                    hasReplyAction = readInt() != 0
                )
            }

        override fun newArray(size: Int) = arrayOfNulls<NotificationMessage>(size)
    }
}
