/*
 * Emits whether the unblock option applies to the current conversation request. Each request is
 * paired with its partner and conversation database flows, and every update is judged against the
 * partner's unblock flag, the conversation's integration contexts and the highlight repository.
 */
package conversation

import app.conversation.ConversationFlowSource
import app.conversation.ConversationRequestStore
import app.session.PartnerFlowProvider
import com.fenlelia.messaging.core.replybar.data.datasource.HighlightRepository
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class ObserveCanUnblock(
    private val highlightRepository: HighlightRepository,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val loadPartnerFromDatabase: PartnerFlowProvider,
    private val loadConversationFromDatabase: ConversationFlowSource
) {
        /**
         * transformLatest cancels the combine for an earlier request once a new one arrives, and
         * combine emits only after both flows have produced a value. shouldShowHighlight is read
         * on each emission rather than observed, so a change there appears only with the next
         * partner or conversation update. For example, isUnblock true, an empty list and a shown
         * highlight give true, while a null partner, conversation or list gives false.
         */
        fun observe(): Flow<Boolean> = conversationRequestPublisher
        .getRequests()
        .transformLatest { request ->
            emitAll(
                combine(
                    loadPartnerFromDatabase.getPartnersForRequest(
                        request
                    ),
                    loadConversationFromDatabase.observeConversation(request)
                ) { partner: PartnerModel?, conversation: ConversationModel? ->
                    // Only an unblocked partner with an empty integration context list, and only while the highlight is shown
                    (partner?.isUnblock ?: false) &&
                        (conversation?.integrationContextList?.isEmpty() ?: false) &&
                        highlightRepository.shouldShowHighlight()
                }
            )
        }
}
