/*
 * Fetches a conversation header model from an optional provider. A missing provider gives null,
 * and so does any failure other than cancellation.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.ui.utils.ConversationHeaderProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationItem
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel
import java.util.concurrent.CancellationException

class GetConversationHeaderUseCase(
    private val conversationHeaderProvider: ConversationHeaderProvider?,
) {

    suspend fun execute(
        conversationItem: ConversationItem?,
        conversationId: String?,
        partnerId: String?,
    ): ConversationHeaderModel? {
        return try {
            conversationHeaderProvider?.provideConversationHeaderModel(conversationItem, conversationId, partnerId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
