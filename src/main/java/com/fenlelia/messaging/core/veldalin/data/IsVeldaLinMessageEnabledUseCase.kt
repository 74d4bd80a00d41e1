/*
 * Decides whether the confirm-share message applies to a conversation. A constructor flag gates it
 * first; if the flag is on, the experiments repository is asked about the feature, using the
 * current user and an entity id built from the request.
 */
package com.fenlelia.messaging.core.veldalin.data

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import java.util.concurrent.CancellationException

class IsVeldaLinMessageEnabledUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val experimentsRepository: ExperimentsRepository,
    private val activeVeldaLinMessage : Boolean
) {

    suspend fun execute(
        request: ConversationRequest,
    ): Boolean {

        return if (!activeVeldaLinMessage){
            false
        } else {
            val userId = try {
                getUserIdUseCase()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                return false
            }
            val entityId = VeldaLinMessageExperimentKeys.buildEntityId(
                userId = userId,
                request = request,
            )

            // The repository is asked with false as the default value.
            val isFeatureEnabled = experimentsRepository.isFeatureEnabled(
                feature = VeldaLinMessageExperimentKeys.FEATURE,
                userId = userId,
                entityId = entityId,
                defaultValue = false
            )

            isFeatureEnabled
        }
    }

}
