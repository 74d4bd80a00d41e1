/*
 * Decides whether to show the share-confirmation prompt for a message that contains a phone
 * number. shouldShow first runs the local checks: the flag, the category filter, and whether
 * VeldaLinMessageDatasource already holds a confirmation. Only then does it scan the text, which
 * also records a detection event, and after that it consults IsVeldaLinMessageEnabledUseCase.
 * Because of this order, a detection event can be tracked even when the variant turns out to be
 * disabled.
 */
package veldalin

import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import java.util.concurrent.CancellationException

class PhoneNumberShareChecker(
    private val getUserIdUseCase: SessionIdProvider,
    private val enabled: Boolean,
    private val veldaLinMessageDatasource: VeldaLinMessageDatasource,
    private val validCategoryIds: List<String>,
    private val isVeldaLinMessageEnabledUseCase: IsVeldaLinMessageEnabledUseCase,
    private val experimentsRepository: ExperimentsRepository,
) {

    // Detects Portuguese phone numbers inside a message
    private val phoneNumberRegex =
        "(\\D\\s|^)((\\+|00)?3\\s*?[0-9]{1}|351|0[8496]{1}|6|7|9)(\\s*?\\d\\D?){7,13}(\\s\\D|\$)".toRegex()

    /**
     * Returns false without scanning when no session id can be read. A match records the detection
     * event under the same key that the variant lookup uses.
     */
    private suspend fun checkPhoneNumber(phoneNumber: String, item: ConversationRequest): Boolean {
        val userId = try {
            getUserIdUseCase.getSessionId()
        } catch (exception: CancellationException) {
            throw exception
        } catch (throwable: Throwable) {
            null
        } ?: return false
        return phoneNumberRegex.containsMatchIn(phoneNumber).also { phoneNumberDetected ->
            if (phoneNumberDetected) {
                experimentsRepository.trackEvent(
                    EXPERIMENT_EVENT_ID,
                    ConversationKeyBuilder.buildKey(userId, item),
                    userId
                )
            }
        }
    }

    /**
     * An empty allow-list accepts every category. Otherwise one overlap is enough: for example,
     * allowed [10] and given [3, 10] gives true.
     */
    private fun hasValidCategory(categoryIds: List<String>) =
        validCategoryIds.isEmpty() || categoryIds.any { it in validCategoryIds }

    suspend fun shouldShow(
        phoneNumber: String,
        conversationRequest: ConversationRequest,
        categoryIds: List<String>
    ) =
        if (enabled && hasValidCategory(categoryIds) &&
            !veldaLinMessageDatasource.isConfirmed(conversationRequest)
        ) {
            (checkPhoneNumber(phoneNumber, conversationRequest) &&
                    isVeldaLinMessageEnabledUseCase.isEnabled(conversationRequest))
        } else {
            false
        }

    private companion object {
        const val EXPERIMENT_EVENT_ID = "senza_paura_phone_number_detected"
    }
}
