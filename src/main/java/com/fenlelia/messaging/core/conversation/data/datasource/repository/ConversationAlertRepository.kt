/*
 * Deletes a conversation alert on the server and then records the change in the local database
 * through populateConversationAlert.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.repository

import com.fenlelia.messaging.core.conversation.data.datasource.conversationalert.ConversationAlertApiClient
import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource

public class ConversationAlertRepository(
    private val databaseSource: DatabaseDataSource,
    private val apiClient: ConversationAlertApiClient,
) {
    public suspend fun deleteAlert(
        userId: String,
        conversationId: String,
        alertId: String,
    ): Boolean {
        // The remote call runs first, so if it throws, the database is left untouched and nothing
        // is returned; true comes back once both calls complete.
        apiClient.deleteAlert(
            userId = userId,
            conversationId = conversationId,
            alertId = alertId,
        )
        databaseSource.populateConversationAlert(
            conversationId = conversationId,
            alertId = alertId,
        )
        return true
    }
}
