package app.integration

import messaging.integration.IntegrationAuthStorage

/**
 * Reads the open integration id from IntegrationAuthStorage, which may be null.
 */
class OpenIntegrationReader(private val openIntegrationRepository: IntegrationAuthStorage) {
    fun getOpenIntegrationId(): String? = openIntegrationRepository.getOpenIntegration()
}
