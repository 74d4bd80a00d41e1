/*
 * Emits whether the reply-bar highlight should show for the current conversation request. The
 * value is recomputed whenever the partner or the conversation loaded for that request emits.
 */
package com.fenlelia.messaging.core.replybar.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.LoadPartnerFromDatabase
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.LoadConversationFromDatabase
import com.fenlelia.messaging.core.replybar.data.datasource.HighlightRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class HasToShowHighlight(
    private val highlightRepository: HighlightRepository,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val loadPartnerFromDatabase: LoadPartnerFromDatabase,
    private val loadConversationFromDatabase: LoadConversationFromDatabase
) {

    fun execute(): Flow<Boolean> {
        return conversationRequestPublisher.conversationRequest()
            .flatMapLatest { request ->
                combine(
                    loadPartnerFromDatabase.execute(request),
                    loadConversationFromDatabase.execute(request)
                ) { partner, conversation ->
                    partner?.isUnblock == true && conversation?.integrationContextList?.isEmpty() == true && highlightRepository.hasToShowHighlight()
                }
            }
    }
}
