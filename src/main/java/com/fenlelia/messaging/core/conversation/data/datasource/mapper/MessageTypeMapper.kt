/*
 * Translates internal type names to server names; IMAGE and FILE both become the text type, and
 * unknown names, e.g. SYSTEM, pass through unchanged.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

class MessageTypeMapper {
    fun executeInternalToServer(type: String): String {
        return when (type) {
            "TEMPLATE" -> API_TEMPLATE_MESSAGE
            "LOCATION" -> API_LOCATION_MESSAGE
            "TEXT" -> API_TEXT_MESSAGE
            "IMAGE" -> API_TEXT_MESSAGE
            "FILE" -> API_TEXT_MESSAGE
            else -> type
        }
    }
}
