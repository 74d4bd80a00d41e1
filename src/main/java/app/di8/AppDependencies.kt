/*
 * Implements AppModule and keeps an HttpClient, ConfigurationService and SessionRepository as
 * private properties; the class body itself declares nothing.
 */
package app.di8

import app.wiring.AppModule
import config.ConfigurationService
import config.file.SessionRepository
import http.HttpClient

class AppDependencies(
    private val httpClient: HttpClient,
    private val configurationService: ConfigurationService,
    private val sessionRepository: SessionRepository,
) : AppModule {

}
