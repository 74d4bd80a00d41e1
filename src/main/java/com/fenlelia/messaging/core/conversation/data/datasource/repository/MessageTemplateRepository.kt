/*
 * Loads templates from the API client and stores them in the local database under the request's
 * item id, item type and partner id.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.repository

import com.fenlelia.messaging.core.conversation.data.datasource.message.DatabaseDataSource
import com.fenlelia.messaging.core.conversation.data.datasource.messagetemplate.MessageTemplateApiClient
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplateRequest

public class MessageTemplateRepository(
    private val databaseSource: DatabaseDataSource,
    private val apiClient: MessageTemplateApiClient,
) {
    public suspend fun getMessageTemplateList(
        userId: String,
        templateRequest: MessageTemplateRequest,
    ): Boolean {
        // The API call runs inside the argument list, so it finishes before the database write. An
        // empty list is still written, and a failing request throws before anything is stored.
        databaseSource.populateMessageTemplateList(
            messageTemplateList = apiClient.getMessageTemplateList(
                userId = userId,
                messageTemplateRequest = templateRequest,
            ),
            itemId = templateRequest.itemId,
            itemType = templateRequest.itemType,
            partnerId = templateRequest.partnerId,
        )
        return true
    }
}
