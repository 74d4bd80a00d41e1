/*
 * Passes "message-template" through unchanged and reduces every other input string to "other".
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

class MessageTemplateTypeApiMapper {
    fun execute(messageTemplateTypeApiResult: String): String =
        when (messageTemplateTypeApiResult) {
            "message-template" ->
                "message-template"
            else -> "other"
        }
}
