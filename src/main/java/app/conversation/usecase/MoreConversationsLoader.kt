/*
 * Decides whether more conversations should be loaded and returns the answer as a Result. The
 * checks run in order. Including blocked conversations wins even when an old conversation is
 * given, a missing old conversation asks about partner conversations, and a cleared flag gives
 * false. Otherwise the cache decides.
 */
package app.conversation.usecase

import app.conversation.list.ConversationListUseCase
import app.network.NetworkException
import app.utils.exceptionForStatus
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import java.util.concurrent.CancellationException

class MoreConversationsLoader internal constructor(
    private val getMoreConversationList: ConversationCache,
    private val inboxAgent: ConversationListUseCase
) {
    suspend fun loadMoreIfNeeded(
        includeBlocked: Boolean,
        oldConversation: ConversationModel?
    ): Result<Boolean> =
        when {
            includeBlocked -> {
                runCatchingApi {
                    inboxAgent.hasBlockedConversation()
                }
            }
            oldConversation == null -> {
                runCatchingApi {
                    inboxAgent.hasPartnerConversation()
                }
            }
            !oldConversation.shouldLoadMoreConversations -> {
                Result.success(false)
            }
            else -> {
                // The cache's answer is returned unchanged. On success the conversation is then
                // closed in the cache, and on failure it is removed. Neither follow-up alters the
                // Result.
                runCatchingApi {
                    getMoreConversationList.addConversation(oldConversation)
                }.onSuccess {
                    getMoreConversationList.closeConversation(oldConversation)
                }.onFailure {
                    getMoreConversationList.removeConversation(oldConversation)
                }
            }
        }

    // Like runCatching, but rethrows cancellation and maps network errors by their status code
    private inline fun <T> runCatchingApi(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            if (e is NetworkException) {
                // Only the status code survives. The returned failure is whatever
                // exceptionForStatus builds, not the caught NetworkException.
                Result.failure(exceptionForStatus(e.code()))
            } else {
                Result.failure(e)
            }
        }
}
