/*
 * Deletes one alert from a conversation for the current user. It wraps the repository's boolean
 * answer in a Result and turns thrown errors other than cancellation into failures.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationAlertRepository
import java.util.concurrent.CancellationException

class DeleteConversationAlert(
    private val conversationAlertRepository: ConversationAlertRepository,
    private val getUserIdUseCase: GetUserIdUseCase
) {
    suspend operator fun invoke(conversationId: String, alertId: String): Result<Boolean> {
        return try {
            // The user id is resolved before deleteAlert runs, so an error while getting it also
            // ends in Result.failure.
            Result.success(conversationAlertRepository.deleteAlert(getUserIdUseCase(), conversationId, alertId))
        } catch (e: Throwable) {
            // Cancellation must propagate instead of being wrapped as a failure
            if (e is CancellationException) {
                throw e
            }
            Result.failure(e)
        }
    }
}
