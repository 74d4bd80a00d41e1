package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.integration.data.datasource.OpenIntegrationRepository

/**
 * Forgets the integration that was to open when the conversation shows again.
 */
class PersistOpenIntegration internal constructor(private val openIntegrationRepository: OpenIntegrationRepository) {
    fun clear() {
        openIntegrationRepository.persistIntegrationToOpen(null)
    }
}
