package com.fenlelia.messaging.core.notification.ui.model

private const val MESSAGE_ID = "messageId"
private const val AD_SUBJECT = "ad_subject"
private const val CONVERSATION_ID = "conversationId"
private const val HAS_ATTACHMENTS = "hasAttachments"
private const val TO_USER_ID = "toUserId"
private const val FROM_USER_NAME = "fromUserName"
private const val NUMBER_OF_ATTACHMENTS = "numberOfAttachments"

/**
 * Null or non-numeric text yields 0 instead of throwing; "12" gives 12, "abc" gives 0.
 */
internal fun String?.toInt(): Int {
    return try {
        this?.let { Integer.parseInt(it) } ?: 0
    } catch (e: NumberFormatException) {
        0
    }
}

/**
 * A messaging push: its payload (data), the text it shows (message) and the push id. The message
 * fields are read from the payload keys above; a missing attachment count reads as 0.
 */
class MessagingNotification(
    val data: Map<String, String>?,
    val message: String?,
    val notificationId: String?,
) {
    val messageId: String? get() = data?.get(MESSAGE_ID)
    val adSubject: String? get() = data?.get(AD_SUBJECT)
    val conversationId: String? get() = data?.get(CONVERSATION_ID)
    val hasAttachments: Boolean get() = data?.get(HAS_ATTACHMENTS).toBoolean()
    val toUserId: String? get() = data?.get(TO_USER_ID)
    val fromUserName: String? get() = data?.get(FROM_USER_NAME)
    val numberOfAttachments: Int get() = data?.get(NUMBER_OF_ATTACHMENTS).toInt()
}
