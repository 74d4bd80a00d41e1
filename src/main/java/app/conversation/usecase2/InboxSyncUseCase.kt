/*
 * Fetches messages once for each conversation that is not yet initialized, then records it as
 * initialized. syncConversations loads the conversation list and, for each pending conversation,
 * builds a request, updates the conversation with it, sets initializedStatus to 1, persists it and
 * then offers a template send. Every collaborator defaults to an instance from
 * MessagingUiConfigHolder.
 */
package app.conversation.usecase2

import app.conversation.ConversationRequestBuilder
import app.conversation.ConversationRequestUpdater
import app.conversation.ConversationTemplateSender
import app.conversation.dao.ConversationRepository2
import app.conversation.list.ConversationListUseCase
import app.locator.MessagingUiConfigHolder
import kotlinx.coroutines.flow.w

open class InboxSyncUseCase(
    private val inboxAgent: ConversationListUseCase = MessagingUiConfigHolder.instance
        .uiSettings.conversationListUseCase(),
    private val updateConversationDAO: ConversationRepository2 = MessagingUiConfigHolder.instance
        .uiSettings.conversationRepository(),
    private val getMessages: ConversationRequestUpdater = MessagingUiConfigHolder.instance
        .uiSettings.conversationRequestUpdater(),
    private val conversationRequestFromConversationModel: ConversationRequestBuilder = MessagingUiConfigHolder.instance
        .uiSettings.conversationRequestBuilder(),
    private val getMessageTemplateList: ConversationTemplateSender = MessagingUiConfigHolder.instance
        .uiSettings.conversationTemplateSender()
) {

    open suspend fun syncConversations() {
        // A null list becomes empty, so nothing is synced.
        val conversations = inboxAgent.getConversations().w().orEmpty()

        // only conversations whose initialized status is not yet 1
        conversations
            .filter { it.initializedStatus != 1 }
            .map {
                // Conversations are handled one at a time in list order, and an exception from any
                // step stops the loop before later conversations are processed.
                val conversationRequest = conversationRequestFromConversationModel.buildConversationRequest(it)
                getMessages.updateConversation(conversationRequest)
                // The status is set before persisting so the stored record carries 1, and the
                // template step runs only after persisting returns.
                it.initializedStatus = 1
                updateConversationDAO.persistConversation(it)
                getMessageTemplateList.sendTemplateIfNeeded(conversationRequest, null)
            }.lastOrNull()
    }
}
