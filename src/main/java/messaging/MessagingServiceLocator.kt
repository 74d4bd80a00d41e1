/*
 * A single shared instance that builds the messaging service and a gateway wrapping it.
 */
package messaging

import config.ConfigurationService
import config.file.SessionRepository
import http.HttpClient

class MessagingServiceLocator {
    lateinit var messagingService: MessagingService
    lateinit var getRequestedAdsUseCase: MessagingGateway

    /**
     * Both lateinit properties throw if read before this runs, and each further call replaces both
     * with new objects.
     */
    fun initialize(httpClient: HttpClient,
                   configurationService: ConfigurationService,
                   sessionRepository: SessionRepository) {
        messagingService = MessagingServiceImpl(httpClient, configurationService, sessionRepository)
        getRequestedAdsUseCase = MessagingGateway(messagingService)
    }

    companion object {
        @JvmStatic
        val instance: MessagingServiceLocator = MessagingServiceLocator()
    }
}
