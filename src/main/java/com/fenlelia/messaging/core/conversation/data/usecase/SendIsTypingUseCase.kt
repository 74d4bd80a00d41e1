/*
 * Sends a typing on or off signal through the real-time agent for one conversation. It takes the
 * first conversation the database load emits, derives the item id with the extractor and the jid
 * from the model, and sends only when both exist.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.RtmAgent
import com.fenlelia.messaging.core.common.data.utils.ItemInformationExtractor
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.first

class SendIsTypingUseCase(
    private val rtmAgent: RtmAgent,
    private val itemInformationExtractor: ItemInformationExtractor,
    private val loadConversationFromDatabase: LoadConversationFromDatabase,
) {

    suspend fun execute(
        request: ConversationRequest,
        isTyping: Boolean,
    ): Result<Unit> =
        try {
            // first() suspends until the flow emits once. The emitted model may be null, which
            // later skips the send.
            val conversationModel = loadConversationFromDatabase.execute(request).first()
            val itemId = conversationModel?.let { itemInformationExtractor.itemId(conversationModel) }
            val jid = conversationModel?.jid()
            // A missing conversation, jid or item id is not treated as an error: the call still
            // returns success(Unit) without sending.
            if (jid != null && itemId != null) {
                rtmAgent.sendTyping(jid, itemId, isTyping)
            }
            Result.success(Unit)
        } catch (
            @Suppress("TooGenericExceptionCaught") failure: Throwable,
        ) {
            // Cancellation propagates, and other failures are wrapped.
            if (failure is CancellationException) throw failure
            Result.failure(failure)
        }
}
