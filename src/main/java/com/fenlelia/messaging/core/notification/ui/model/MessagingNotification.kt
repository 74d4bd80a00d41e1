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
