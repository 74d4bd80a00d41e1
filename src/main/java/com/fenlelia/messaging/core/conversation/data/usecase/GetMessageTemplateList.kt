package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.repository.MessageTemplateRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplateRequest
import kotlinx.coroutines.CancellationException

/**
 * Fetches the suggested replies of a conversation and stores them with it; templateId is the
 * template the user just used, if any.
 */
class GetMessageTemplateList(
    private val messageTemplateRepository: MessageTemplateRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val isActiveMessageTemplate: Boolean,
    private val language: String?,
) {
    suspend fun execute(conversationRequest: ConversationRequest, templateId: String?): Result<Boolean> = try {
        if (!isActiveMessageTemplate || conversationRequest.hasNoItemTypeItemIdAndPartnerId) {
            Result.success(false)
        } else {
            Result.success(
                messageTemplateRepository.getMessageTemplateList(
                    userId = getUserIdUseCase(),
                    templateRequest = MessageTemplateRequest(
                        itemId = conversationRequest.itemId!!,
                        itemType = conversationRequest.itemType!!,
                        partnerId = conversationRequest.partnerId!!,
                        conversationId = conversationRequest.conversationId,
                        language = language,
                        templateId = templateId,
                    ),
                )
            )
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
