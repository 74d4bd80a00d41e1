/*
 * Reads the integration name marked to be opened, giving null when none is stored.
 */
package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.integration.data.datasource.OpenIntegrationRepository

class GetOpenIntegration(private val openIntegrationRepository: OpenIntegrationRepository) {
    fun execute(): String? {
        return openIntegrationRepository.integrationToOpen()
    }
}
