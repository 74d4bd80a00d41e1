/*
 * Builds API-backed services on one shared Ktor HttpClient and serves them through
 * ServiceProvider. The injected configuration service is passed into each API service, and the
 * account and parameters services also get the session repository. Every service is created once,
 * during construction, so the getters always return the same instances.
 */
package pt.soldatro.procore.shared.services.provider

import io.ktor.client.HttpClient

import pt.soldatro.accountprivate.services.AccountService
import pt.soldatro.accountprivate.services.api.AccountApiService
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.authenticationprivate.services.AuthApiService
import pt.soldatro.authenticationprivate.services.AuthService
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.parametersprivate.services.ParametersService
import pt.soldatro.parametersprivate.services.api.ParametersApiService

class ServiceProviderImpl(
    configurationService: ConfigurationService,
    sessionRepository : SessionRepository,
    ktor: HttpClient,
) : ServiceProvider {

    private val configurationService = configurationService

    /**
     * getConfigurationService() works here only because configurationService is declared above;
     * initializers run in declaration order, so moving it below would make this call return null
     * at runtime.
     */
    private val authService: AuthService = AuthApiService(
        ktor,
        getConfigurationService()
    )

    private val accountService: AccountService = AccountApiService(
        ktor,
        getConfigurationService(),
        sessionRepository
    )

    private val parametersService: ParametersService = ParametersApiService(
        ktor,
        getConfigurationService(),
        sessionRepository
    )

    override fun getAuthService(): AuthService {
        return authService
    }

    override fun getParametersService(): ParametersService {
        return parametersService
    }

    override fun getConfigurationService(): ConfigurationService {
        return configurationService
    }
}
