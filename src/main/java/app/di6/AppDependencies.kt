/*
 * Supplies the service locator's services, built once at construction from one shared API client,
 * configuration service and session repository. Each getter returns the same instance on every
 * call, exposed through its interface type rather than the concrete class.
 */
package app.di6

import account.AccountService
import account.api.AccountRepositoryImpl
import app.network4.AppService
import app.network4.HttpServiceProvider
import app.remote.RemoteChatSource
import config.ConfigurationService
import config.file.SessionRepository
import http.ApiClient
import remote.RemoteAdDataSource

class AppDependencies(
    private val configurationService: ConfigurationService,
    sessionRepository: SessionRepository,
    ktor: ApiClient
) : ServiceLocator {
    private val tokenService = HttpServiceProvider(ktor, configurationService)
    private val sessionService: AccountService = AccountRepositoryImpl(ktor, configurationService, sessionRepository)
    private val ratingService = RemoteAdDataSource(ktor, configurationService, sessionRepository)

    override fun getTokenService(): AppService = tokenService

    override fun getRatingService(): RemoteChatSource = ratingService

    override fun getConfigurationService(): ConfigurationService = configurationService
}
