package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import sd.c_2

internal class MessageApiResult(
    @c_2("date") val date: String?,
    @c_2("id") val id: String,
    @c_2("outgoing") val isDirectionOut: Boolean?,
    @c_2("partnerRead") val isPartnerRead: Boolean?,
    @c_2("read") val isRead: Boolean?,
    @c_2("text") val text: String?,
    @c_2("type") val type: String?,
    @c_2("attachments") val attachments: List<AttachmentApiResult>?,
    @c_2("typeAttributes") val typeAttributes: Map<String, String>?,
    @c_2("clientMessageId") val clientId: String?,
) {
    /**
     * Null and empty attachment lists both count as no attachments.
     */
    fun hasAttachments(): Boolean = !attachments.isNullOrEmpty()

    /**
     * A null outgoing flag is false here too, so this is not simply the negation of
     * isDirectionOut.
     */
    fun isDirectionIn(): Boolean = isDirectionOut == false
}
