/*
 * Maps local message types to API names: FILE, IMAGE and TEXT share ApiTextMessage, and unknown
 * types pass through unchanged.
 */
package app.conversation.mapping

class ApiMessageTypeMapper {

    fun mapToApiType(type: String): String =
        when (type) {
            "FILE",
            "IMAGE",
            "TEXT" -> "ApiTextMessage"
            "LOCATION" -> "ApiLocationMessage"
            "TEMPLATE" -> "ApiTemplateMessage"

            else -> type
        }
}
