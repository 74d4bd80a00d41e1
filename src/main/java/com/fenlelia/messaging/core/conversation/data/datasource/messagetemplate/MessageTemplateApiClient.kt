/*
 * Fetches the message templates for one conversation context from the REST interface and turns
 * each API result into a MessageTemplate. The request's fields are passed through as query
 * parameters, and the category id list is joined into one string. Every returned template is
 * tagged with the analysed message id and its position in the response.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.messagetemplate

import com.fenlelia.messaging.core.conversation.data.datasource.mapper.MessageTemplateTypeApiMapper
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplateRequest

/**
 * Category ids go out as a single query value, so ids 12 and 34 are sent as "12,34"; a null list
 * stays null.
 */
public const val CATEGORY_IDS_QUERY_SEPARATOR: String = ","

public class MessageTemplateApiClient(
    private val messageTemplateApiRest: MessageTemplateApiRest,
    private val messageTemplateTypeApiMapper: MessageTemplateTypeApiMapper,
) {
    public suspend fun getMessageTemplateList(
        userId: String,
        messageTemplateRequest: MessageTemplateRequest,
    ): List<MessageTemplate> {
        // A null results field gives an empty list rather than an error, and position is the
        // zero-based index in the server's order, so the third template gets 2.
        return messageTemplateApiRest.getMessageTemplateList(
            userId = userId,
            itemId = messageTemplateRequest.itemId,
            itemType = messageTemplateRequest.itemType,
            partnerId = messageTemplateRequest.partnerId,
            conversationId = messageTemplateRequest.conversationId,
            messageId = messageTemplateRequest.messageId,
            itemCategoryIds = messageTemplateRequest.itemCategoryIds?.joinToString(separator = CATEGORY_IDS_QUERY_SEPARATOR),
            itemOwnerId = messageTemplateRequest.itemOwnerId,
            itemOwnerType = messageTemplateRequest.itemOwnerType,
            locale = messageTemplateRequest.language,
            clickedId = messageTemplateRequest.templateId,
        ).results?.mapIndexed { index, apiResult ->
            MessageTemplate(
                id = apiResult.id,
                text = apiResult.text,
                type = messageTemplateTypeApiMapper.execute(apiResult.type),
                trackingData = apiResult.trackingData,
                analyzedMessageId = messageTemplateRequest.messageId,
                position = index,
            )
        } ?: emptyList()
    }
}
