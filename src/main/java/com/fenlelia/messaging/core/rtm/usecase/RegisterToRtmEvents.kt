/*
 * Each handled message type becomes a flow from RtmMessageBus. The flow is collected with onEach
 * plus launchIn in one scope, which execute creates and stores in a field. The presence collector
 * depends on presenceEnabled, and the composing collector plus the stale-typing pass depend on
 * syncEnabled. The read-receipt, block and delete collectors always run. Cancelling the stored
 * scope ends every collector together.
 */
package com.fenlelia.messaging.core.rtm.usecase

import com.fenlelia.messaging.core.common.data.action.ComposingStatusDatasource
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.RtmMessageBus
import com.fenlelia.messaging.core.common.data.repositories.source.rtm.register
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.RtmPartnerReceivedInMessageEvent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.usecase.CloseSession
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.DeleteConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.UpdateRtmConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.partner.UpdatePartnerDAO
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.rtm.model.`in`.RtmBlockedUserInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmComposingInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmDeleteConversationInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmPartnerReceivedInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmPresenceInMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Applies what the real-time connection reports to the database: presence, typing, read receipts,
 * blocks and deleted conversations. Started once; closeSession stops it.
 */
class RegisterToRtmEvents(
    private val syncEnabled: Boolean,
    private val presenceEnabled: Boolean,
    private val rtmMessageBus: RtmMessageBus,
    private val updateRtmConversationDAO: UpdateRtmConversationDAO,
    private val trackerManager: TrackerManager,
    private val updateMessageDAO: UpdateMessageDAO,
    private val updatePartnerDAO: UpdatePartnerDAO,
    private val deleteConversationDAO: DeleteConversationDAO,
    private val composingStatusDatasource: ComposingStatusDatasource,
    private val coroutineContext: CoroutineContext,
) : CloseSession {

    /**
     * Null until the first execute. After closeSession it still holds the cancelled scope.
     */
    private var scope: CoroutineScope? = null

    override fun closeSession() {
        // One cancel stops all collectors launched by execute. Before any execute it does nothing.
        scope?.cancel()
    }

    fun execute() {
        // Prevents a second set of collectors, which would apply each event twice. A cancelled
        // scope is not active, so execute after closeSession registers again.
        if (scope?.isActive == true) return
        // A fresh scope on every run, because a cancelled scope does not run new coroutines. The
        // field is assigned before any collector starts.
        val scope = CoroutineScope(coroutineContext).also { this.scope = it }

        if (presenceEnabled) {
            // Presence messages are dropped unless they carry a user status, a sender user id and
            // a sender jid.
            rtmMessageBus.register<RtmPresenceInMessage>().onEach { message ->
                if (message.hasUserStatus && message.hasFromUserId && message.hasFromJid) {
                    updateRtmConversationDAO.execute(message.userStatus, message.rtmInMessage.fromJid, message.rtmInMessage.fromUserId)
                }
            }.launchIn(scope)
        }
        // Read receipts are always collected. Only a receipt with a message uri marks that message
        // read and records a completed tracking event for it.
        rtmMessageBus.register<RtmPartnerReceivedInMessage>().onEach { message ->
            if (message.hasMessageUri) {
                // The database update comes before the tracking call, so the event is recorded
                // only after markRead returns.
                updateMessageDAO.markRead(message.messageUri)
                trackerManager.trackEvent(RtmPartnerReceivedInMessageEvent(messageId = message.messageUri, conversationId = message.conversationId, status = TrackingEventStatus.STATUS_COMPLETED))
            }
        }.launchIn(scope)
        if (syncEnabled) {
            // Runs once per execute, next to the collectors. It is not awaited, so composing
            // events may arrive before it finishes.
            scope.launch { updateRtmConversationDAO.invalidateStaleTyping() }
            rtmMessageBus.register<RtmComposingInMessage>().onEach { message ->
                if (message.hasItemId && message.hasFromJidAndFromUserId) {
                    // isTyping maps to "typing" and anything else to "connected". The status is
                    // keyed by sender jid, sender user id and item id. Messages without both an
                    // item id and the sender ids are skipped.
                    composingStatusDatasource.updateStatus(
                        if (message.isTyping) "typing" else "connected",
                        message.rtmInMessage.fromJid,
                        message.rtmInMessage.fromUserId,
                        message.itemId,
                    )
                }
            }.launchIn(scope)
        }
        // Handles blocks and unblocks alike: isBlocked is passed through as given, provided a
        // blocked user id is present.
        rtmMessageBus.register<RtmBlockedUserInMessage>().onEach { message ->
            if (message.hasBlockedUserId) updatePartnerDAO.markAsBlocked(message.blockedUserId, message.isBlocked)
        }.launchIn(scope)
        // A delete with no conversation id is ignored. Otherwise the conversation is deleted
        // through a request built from that id.
        rtmMessageBus.register<RtmDeleteConversationInMessage>().onEach { message ->
            message.conversationId?.let { deleteConversationDAO.execute(ConversationRequest(conversationId = it)) }
        }.launchIn(scope)
    }
}
