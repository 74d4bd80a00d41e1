/*
 * Gson maps one server message onto this class through its serialized names. Nullable fields stay
 * null when the key is absent, and the two helpers turn those nullable fields into plain booleans.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.dto

import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.google.gson.annotations.SerializedName

class MessageApiResult(
    @SerializedName("date") val date: String?,
    @SerializedName("id") val id: String,
    @SerializedName("outgoing") val isDirectionOut: Boolean?,
    @SerializedName("partnerRead") val isPartnerRead: Boolean?,
    @SerializedName("read") val isRead: Boolean?,
    @SerializedName("text") val text: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("attachments") val attachments: List<AttachmentApiResult>?,
    @SerializedName("typeAttributes") val typeAttributes: Map<String, String>?,
    @SerializedName("clientMessageId") val clientId: String?,
) {
    /**
     * Returns false both for a null list and for an empty one.
     */
    fun hasAttachments(): Boolean = !attachments.isNullOrEmpty()

    /**
     * Returns true only when outgoing is explicitly false, so a missing outgoing flag counts as
     * neither in nor out.
     */
    fun isDirectionIn(): Boolean = isDirectionOut == false
}
