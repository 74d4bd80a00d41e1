/*
 * Picks one of three inbox loads (a fresh list, the initial list, or the next page after a given
 * conversation) and wraps the outcome in a Result. HTTP errors become failures through
 * defaultHttpErrorMapper. Paging loads go through GetMoreConversationList, which must then be told
 * whether each attempt succeeded or failed so its record of pending conversations is cleared.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.common.utils.defaultHttpErrorMapper
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.inbox.data.InboxAgent
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * A use case responsible for fetching conversations.
 *
 */
class FetchConversationsUseCase(
    private val getMoreConversationList: GetMoreConversationList,
    private val inboxAgent: InboxAgent
) {

    @Suppress("LongMethod", "ComplexMethod")
    suspend fun execute(
        newList: Boolean = false,
        conversation: ConversationModel? = null
    ): Result<Boolean> {
        val result =
            try {
                if (newList) {
                    Result.success(inboxAgent.newConversationList())
                } else if (conversation == null) {
                    Result.success(inboxAgent.initialiseConversationList())
                } else if (conversation.shouldLoadMoreConversations) {
                    Result.success(getMoreConversationList.execute(conversation))
                } else {
                    // Returning here skips the paging bookkeeping below, because nothing was
                    // requested for this conversation.
                    return Result.success(false)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so that coroutine cancellation keeps propagating
                // instead of being reported as a failed load.
                if (e is CancellationException) throw e
                if (e is HttpException) Result.failure(defaultHttpErrorMapper(e.code())) else Result.failure(e)
            }

        // Only paging requests for a given conversation are tracked by GetMoreConversationList
        if (newList || conversation == null) return result
        // A success here includes a false result, which execute returns when the conversation is
        // already pending.
        if (result.isSuccess) getMoreConversationList.succeeded(conversation)
        if (result.exceptionOrNull() != null) getMoreConversationList.failed(conversation)
        return result
    }
}
