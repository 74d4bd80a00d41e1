/*
 * A MessagingService implementation holding an HTTP client, a configuration service and a session
 * repository, built by MessagingServiceLocator.initialize.
 */
package messaging

import config.ConfigurationService
import config.file.SessionRepository
import http.HttpClient

class MessagingServiceImpl(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository
    ) : MessagingService
