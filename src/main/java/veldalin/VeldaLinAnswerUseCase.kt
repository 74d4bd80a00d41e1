/*
 * Records the user's answer to the share prompt in two places. It first publishes a VeldaLinEvent
 * on the event bus with the conversation's ids. Then, if a session id is available, it tracks a
 * share or not-share experiment event keyed by ConversationKeyBuilder.
 */
package veldalin

import app.events.EventBus
import app.rtm.event.VeldaLinEvent
import app.rtm.event.VeldaLinEvent.VeldaLinAnswer
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import java.util.concurrent.CancellationException

class VeldaLinAnswerUseCase(
    private val trackerManager: EventBus,
    private val experimentsRepository: ExperimentsRepository,
    private val getUserIdUseCase: SessionIdProvider,
) {
    suspend fun trackAnswer(
        conversationRequest: ConversationRequest,
        answer: VeldaLinAnswer
    ) {
        // Published before the session lookup, so the bus event goes out even when the experiment
        // event is skipped.
        trackerManager.publish(
            VeldaLinEvent(
                conversationRequest.itemType,
                conversationRequest.itemId,
                conversationRequest.partnerId,
                conversationRequest.conversationId,
                answer
            )
        )

        // Cancellation propagates; any other failure ends the call quietly, with no experiment
        // event.
        val userId = try {
            getUserIdUseCase.getSessionId()
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            null
        } ?: return
        val conversationKey = ConversationKeyBuilder.buildKey(userId, conversationRequest)
        // Only Accepted counts as sharing; every other answer is tracked as not sharing.
        val experimentEventId = when (answer) {
            VeldaLinAnswer.Accepted -> EXPERIMENT_SHARE_EVENT_ID
            else -> EXPERIMENT_NOT_SHARE_EVENT_ID
        }
        experimentsRepository.trackEvent(experimentEventId, conversationKey, userId)
    }

    private companion object {
        // Experiments event ids
        const val EXPERIMENT_SHARE_EVENT_ID = "senza_paura_share"
        const val EXPERIMENT_NOT_SHARE_EVENT_ID = "senza_paura_not_share"
    }
}
