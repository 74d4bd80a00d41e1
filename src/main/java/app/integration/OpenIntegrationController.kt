package app.integration

import messaging.integration.IntegrationAuthStorage

/**
 * Stores which integration id is open in IntegrationAuthStorage. Clearing writes null.
 */
class OpenIntegrationController(private val openIntegrationRepository: IntegrationAuthStorage) {
    fun clearOpenIntegration() {
        setOpenIntegration(null)
    }

    fun setOpenIntegration(integrationId: String?) {
        openIntegrationRepository.setOpenIntegration(integrationId)
    }
}
