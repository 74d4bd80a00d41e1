/*
 * Keeps the message-template value as it is and maps every other value to other.
 */
package app.conversation.mapping

class MessageTemplateTypeMapper {

    fun mapTemplateType(messageTemplateTypeApiResult: String): String =
        when (messageTemplateTypeApiResult) {
            "message-template" -> "message-template"
            else -> "other"
        }
}
