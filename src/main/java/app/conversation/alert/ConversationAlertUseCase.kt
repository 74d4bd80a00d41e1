/*
 * Turns the alert REST call into a Boolean: true when sendAlert returns normally, false when it
 * fails.
 */
package app.conversation.alert

import java.util.concurrent.CancellationException

class ConversationAlertUseCase(
    private val conversationAlertApiRest: ConversationAlertApiRest
) {
    suspend fun trySendAlert(
        userId: String,
        reason: String,
        version: String
    ): Boolean {
        return try {
            conversationAlertApiRest.sendAlert(userId, reason, version)
            true
        } catch(ex: CancellationException) {
            // Cancellation is rethrown before the Throwable catch so a cancelled coroutine stops
            // rather than reporting false.
            throw ex
        } catch(ex: Throwable) {
            false
        }
    }
}
