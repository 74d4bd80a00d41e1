/*
 * Declares an AuthGateway implementation that holds an HTTP client, a configuration service and a
 * session repository, with no body.
 */
package app.wiring

import config.ConfigurationService
import config.file.SessionRepository
import http.HttpClient

class NetworkGateway(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
) : AuthGateway
