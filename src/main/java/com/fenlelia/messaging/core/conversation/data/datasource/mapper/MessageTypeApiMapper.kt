/*
 * Derives an internal message type name from a server message and its attachments. Known server
 * type names map to fixed internal names, while text or empty types are refined by attachment
 * content into IMAGE, FILE or TEXT.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.attachment.data.ContentTypeProvider
import com.fenlelia.messaging.core.attachment.data.dto.AttachmentApiResult
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.data.utils.isNull
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult

internal class MessageTypeApiMapper(private val contentTypeProvider: ContentTypeProvider) {
    fun execute(
        attachmentsApiResult: List<AttachmentApiResult>?,
        messageApiResult: MessageApiResult?,
    ): String {
        // A null messageApiResult always ends as TEXT, either through the first branch or through
        // the null type case below.
        return when {
            attachmentsApiResult.isNotEmpty() && messageApiResult.isNull() -> "TEXT"

            else -> {
                when (messageApiResult?.type) {
                    null -> "TEXT"

                    // An empty type is treated like a plain text message
                    "", "ApiTextMessage" -> {
                        when {
                            !attachmentsApiResult.isNullOrEmpty() -> {
                                // Looks for the first attachment that isImage rejects: none found
                                // means every attachment is an image, giving IMAGE; one such
                                // attachment anywhere in the list gives FILE.
                                when (attachmentsApiResult?.firstOrNull { !contentTypeProvider.isImage(it.contentType) }) {
                                    null -> "IMAGE"
                                    else -> "FILE"
                                }
                            }

                            else -> "TEXT"
                        }
                    }

                    "ApiSystemMessage" -> "SYSTEM"
                    "ApiTemplateMessage" -> "TEMPLATE"
                    "ApiLocationMessage" -> "LOCATION"
                    "ApiIntegrationMessage" -> "INTEGRATION"
                    else -> "TEXT"
                }
            }
        }
    }
}
