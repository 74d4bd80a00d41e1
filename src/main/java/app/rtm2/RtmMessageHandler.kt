/*
 * Routes incoming real-time messages from the event bus to storage and status updates. start
 * builds one coroutine scope from the given context and launches a separate collector on the bus's
 * event flow for each message type. The presence collector runs only when presenceEnabled is set,
 * and the composing collector and conversation clearing run only when syncEnabled is set. Each
 * collector skips messages that lack the fields it needs. closeSession cancels the shared scope,
 * which stops every collector at once.
 */
package app.rtm2

import com.fenlelia.messaging.core.common.data.action.ComposingStatusDatasource
import app.conversation.dao.ConversationDeleter
import app.conversation.dao.ConversationFetcher
import app.events.EventBus
import app.message.store.MessageRepository
import app.partner2.PartnerSaver
import app.rtm.RtmEventBus
import app.rtm.event.RtmPartnerReceivedInMessageEvent
import app.session.ConversationSource
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.rtm.model.`in`.RtmBlockedUserInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmComposingInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmDeleteConversationInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmPartnerReceivedInMessage
import com.fenlelia.messaging.core.rtm.model.`in`.RtmPresenceInMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class RtmMessageHandler(
    private val syncEnabled: Boolean,
    private val presenceEnabled: Boolean,
    private val rtmMessageBus: RtmEventBus,
    private val updateRtmConversationDAO: ConversationFetcher,
    private val trackerManager: EventBus,
    private val updateMessageDAO: MessageRepository,
    private val updatePartnerDAO: PartnerSaver,
    private val deleteConversationDAO: ConversationDeleter,
    private val composingStatusDatasource: ComposingStatusDatasource,
    private val coroutineContext: CoroutineContext
) : ConversationSource {

    /**
     * Null until start first runs. It holds the scope shared by all collectors, so a single cancel
     * stops them together.
     */
    private var scope: CoroutineScope? = null

    /**
     * Reports to the tracker that the partner received a message, keyed by the message URI and
     * conversation id.
     */
    private fun trackPartnerReceived(message: RtmPartnerReceivedInMessage) {
        val conversationId = message.conversationId
        val messageUri = message.messageUri
        trackerManager.trackEvent(
            RtmPartnerReceivedInMessageEvent(
                messageUri = messageUri,
                conversationId = conversationId,
                eventType = 6
            )
        )
    }

    override fun closeSession() {
        scope?.cancel()
    }

    fun start() {
        // An active scope means the collectors are already running. After closeSession the
        // cancelled scope is inactive, so a later start replaces it and relaunches every
        // collector.
        if (scope?.isActive == true) {
            // prevent initializing multiple times
            return
        } else {
            scope = CoroutineScope(coroutineContext)
        }

        // This is non-null because the branch above either returned or assigned the field. The
        // local copy is what each collector is launched into.
        val scope = this.scope!!

        if (presenceEnabled) {
            rtmMessageBus.events.filterIsInstance<RtmPresenceInMessage>()
                .onEach { message ->
                    if (message.hasUserStatus && message.hasFromUserId && message.hasFromJid) {
                        // The update is applied only when status, sender user id and sender jid
                        // are all present.
                        updateRtmConversationDAO.setupRealTime(
                            userStatus = message.userStatus,
                            jid = message.rtmInMessage.fromJid,
                            userId = message.rtmInMessage.fromUserId,
                        )
                    }
                }
                .launchIn(scope)
        }
        rtmMessageBus.events.filterIsInstance<RtmPartnerReceivedInMessage>()
            .onEach { message ->
                if (message.hasMessageUri) {
                    // The message is marked read only when it has a URI. Tracking runs after the
                    // repository call within the same collector.
                    updateMessageDAO.markMessageRead(message.messageUri)
                    trackPartnerReceived(message)
                }
            }
            .launchIn(scope)
        if (syncEnabled) {
            // Clearing runs in its own coroutine and is not awaited before the collectors below
            // are launched.
            scope.launch { updateRtmConversationDAO.clearAllConversations() }
            rtmMessageBus.events.filterIsInstance<RtmComposingInMessage>()
                .onEach { message ->
                    if (message.hasItemId && message.hasFromJidAndFromUserId) {
                        // A typing message is stored as "typing" and anything else as "connected",
                        // together with the sender and item id.
                        composingStatusDatasource.updateComposingStatus(
                            (if (message.isTyping) "typing" else "connected"),
                            message.rtmInMessage.fromJid,
                            message.rtmInMessage.fromUserId,
                            message.itemId
                        )
                    }
                }
                .launchIn(scope)
        }
        rtmMessageBus.events.filterIsInstance<RtmBlockedUserInMessage>()
            .onEach { message ->
                if (message.hasBlockedUserId) {
                    // The message's isBlocked value is passed through, so this one path handles
                    // both blocking and unblocking.
                    updatePartnerDAO.updateFlag(
                        message.blockedUserId,
                        isBlocked = message.isBlocked
                    )
                }
            }
            .launchIn(scope)
        rtmMessageBus.events.filterIsInstance<RtmDeleteConversationInMessage>()
            .onEach { message ->
                val conversationId = message.conversationId ?: return@onEach

                deleteConversationDAO.deleteConversation(
                    ConversationRequest(
                        conversationId = conversationId
                    )
                )
            }
            .launchIn(scope)
    }
}
