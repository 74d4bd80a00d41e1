/*
 * Reads one snapshot of the repository's conversations and keeps those with initialized status 2.
 * It builds a request for each one and deletes each request in its own child coroutine of the
 * returned job.
 */
package app.conversation.usecase

import app.conversation.ConversationRequestBuilder
import app.conversation.dao.ConversationDeleter
import app.conversation.list.ConversationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConversationCleanup(
    private val inboxRepository: ConversationRepository,
    private val deleteConversationDAO: ConversationDeleter,
    private val conversationRequestFromDatabase: ConversationRequestBuilder,
    private val scope: CoroutineScope
) {
    fun cleanUpConversations(
    ): Job =
        scope.launch {
            // first() takes only the current emission and stops collecting; a null list becomes
            // empty, so nothing is deleted.
            val allConversations = inboxRepository.observeConversations().first().orEmpty()
            // Only conversations with initialized status 2 are deleted
            allConversations.filter {
                it.initializedStatus == 2
            }.map { conversationRequestFromDatabase.buildConversationRequest(it) }.forEach {
                // Child launches run concurrently, and the returned Job completes only after every
                // deletion finishes.
                launch {
                    deleteConversationDAO.deleteConversation(it)
                }
            }
        }
}
