/*
 * Asks the server to dismiss a conversation alert and turns a refusal into an exception.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.conversationalert

import com.fenlelia.messaging.core.common.data.exceptions.ServerException

class ConversationAlertApiClient(private val conversationAlertApiRest: ConversationAlertApiRest) {
    /**
     * Throws ServerException when the server refuses to dismiss the alert.
     */
    suspend fun deleteAlert(userId: String, conversationId: String, alertId: String) {
        // Because the API returns a Response, an HTTP error comes back as a value here instead of
        // being thrown; network failures are not caught.
        val response = conversationAlertApiRest.deleteAlert(userId, conversationId, alertId)
        // For example, a 404 reply becomes ServerException(404).
        if (!response.isSuccessful) throw ServerException(response.code())
    }
}
