/*
 * In the given scope, reads the stored conversation list once and deletes each entry whose
 * initializedStatus is 2. Each deletion runs in its own child coroutine, and the returned Job
 * finishes only when all of them are done.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.DeleteConversationDAO
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestFromConversationModel
import com.fenlelia.messaging.core.inbox.data.InboxRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class DeleteEmptyConversationsFromDatabase(
    private val inboxRepository: InboxRepository,
    private val deleteConversationDAO: DeleteConversationDAO,
    private val conversationRequestFromDatabase: ConversationRequestFromConversationModel,
    private val scope: CoroutineScope
) {
    fun execute(): Job = scope.launch {
        // firstOrNull takes only the first emission. A flow that emits nothing gives null, which
        // becomes an empty list, so nothing is deleted.
        val conversationList = inboxRepository.getConversationListFromDatabase().firstOrNull().orEmpty()
        conversationList
            .filter { it.initializedStatus == 2 }
            .map { conversationRequestFromDatabase.execute(it) }
            .forEach {
                launch {
                    deleteConversationDAO.execute(it)
                }
            }
    }
}
