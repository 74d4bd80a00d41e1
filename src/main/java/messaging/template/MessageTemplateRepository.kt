/*
 * Fetches message templates for a conversation context from the REST API and turns each result
 * into a MessageTemplate with a mapped type and a position-based order.
 */
package messaging.template

import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplateRequest
import app.conversation.mapping.MessageTemplateTypeMapper

internal class MessageTemplateRepository(
    private val messageTemplateApiRest: MessageTemplateApiRest,
    private val messageTemplateTypeApiMapper: MessageTemplateTypeMapper
) {

    /**
     * Category IDs are joined with commas, so [3, 7] is sent as "3,7" and a null list sends null.
     * displayOrder is the result's index, which keeps the API's order, and messageId comes from
     * the request rather than the response. A null results field gives an empty list.
     */
    suspend fun fetchMessageTemplates(token: String, request: MessageTemplateRequest): List<MessageTemplate> =
        messageTemplateApiRest
            .getMessageTemplates(
                authToken = token,
                itemId = request.itemId,
                itemType = request.itemType,
                partnerId = request.partnerId,
                conversationId = request.conversationId,
                messageId = request.messageId,
                itemCategoryId = request.itemCategoryIds?.joinToString(","),
                itemOwnerId = request.itemOwnerId,
                itemOwnerType = request.itemOwnerType,
                language = request.language,
                templateId = request.templateId
            )
            .results?.mapIndexed { index, r ->
                MessageTemplate(
                    id = r.id,
                    text = r.text,
                    type = messageTemplateTypeApiMapper.mapTemplateType(r.type),
                    trackingData = r.trackingData,
                    messageId = request.messageId,
                    displayOrder = index
                )
            } ?: emptyList()
}
