/*
 * Holds the remote path and content type of one attachment inside a reply.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.message.request

data class MessageAttachmentApiRequest(
    val path: String,
    val contentType: String,
)
