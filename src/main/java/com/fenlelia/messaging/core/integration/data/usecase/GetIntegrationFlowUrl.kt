/*
 * Gets the current user id, then asks the auth repository for the integration flow URL. The
 * outcome is wrapped in a Result, so callers handle failure as a value and need no try/catch.
 */
package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.integration.data.datasource.IntegrationAuthRepository
import java.util.concurrent.CancellationException

class GetIntegrationFlowUrl(
    private val integrationAuthRepository: IntegrationAuthRepository,
    private val getUserIdUseCase: GetUserIdUseCase
) {
    suspend fun execute(
        itemId: String,
        itemType: String,
        partnerId: String,
        integrationName: String
    ): Result<String> {
        return try {
            // The user id lookup runs inside the try, so a failure there also becomes a failed
            // result instead of an exception.
            val userId = getUserIdUseCase()
            Result.success(
                integrationAuthRepository.getIntegrationFlowUrl(
                    userId = userId,
                    itemId = itemId,
                    itemType = itemType,
                    partnerId = partnerId,
                    integrationName = integrationName
                )
            )
        } catch (e: Throwable) {
            // Cancellation must reach the caller instead of becoming a failed result
            if (e is CancellationException) throw e
            // For example, an HTTP error thrown by the REST call during the repository lookup
            // lands here and comes back as Result.failure carrying that same exception.
            Result.failure(e)
        }
    }
}
