/*
 * Refreshes stored message templates by fetching them for a user and request, then saving them
 * under the request's itemId, itemType and partnerId. userId is used only for the fetch, and true
 * is returned on every normal completion.
 */
package messaging.repository

import app.conversation.repository.MessagingRepository
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplateRequest
import templates.MessageTemplatesApiClient

internal class MessageTemplateRepository(
    private val databaseSource: MessagingRepository,
    private val apiClient: MessageTemplatesApiClient
) {

    internal suspend fun syncMessageTemplates(
        userId: String,
        request: MessageTemplateRequest
    ): Boolean {
        val messages = apiClient.fetchMessageTemplates(userId, request)
        databaseSource.saveMessageTemplates(
            messages,
            request.itemId,
            request.itemType,
            request.partnerId
        )
        return true
    }
}
