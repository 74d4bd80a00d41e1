/*
 * Implements AppService over an injected HTTP client and configuration service, declaring no
 * members of its own.
 */
package app.network4

import config.ConfigurationService
import http.HttpClient

class HttpServiceProvider(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService
) : AppService
