package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The request of the open conversation, shared by its presenters. It changes when a new
 * conversation gets its server id with the first message.
 */
class ConversationRequestPublisher {
    private val request = MutableStateFlow<ConversationRequest?>(null)

    fun publish(conversationRequest: ConversationRequest) {
        request.value = conversationRequest
    }

    fun conversationRequest(): Flow<ConversationRequest> = request.filterNotNull()

    fun conversationRequestSuspend(): ConversationRequest? = request.value
}
