/*
 * Decides whether the share-confirmation variant applies to a conversation. It returns false when
 * the constructor flag is off or no session id can be read. Otherwise it asks the experiments
 * repository, using a key made from the user and the conversation.
 */
package veldalin

import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import java.util.concurrent.CancellationException

class IsVeldaLinMessageEnabledUseCase(
    private val getUserIdUseCase: SessionIdProvider,
    private val experimentsRepository: ExperimentsRepository,
    private val enabled: Boolean,
) {
    suspend fun isEnabled(conversationRequest: ConversationRequest): Boolean {
        if (!enabled) return false
        // Cancellation is rethrown so the coroutine stops. Any other failure, or a null id, ends
        // the check with false.
        val userId = try {
            getUserIdUseCase.getSessionId()
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            null
        } ?: return false
        val conversationKey = ConversationKeyBuilder.buildKey(userId, conversationRequest)
        return experimentsRepository.isVariantEnabled(
            "confirm-share-message",
            userId,
            conversationKey,
            true
        )
    }
}
