/*
 * Keeps one shared container that wires the account service and repository together. Callers get
 * the shared object through getInstance and call init once with the HTTP client, configuration,
 * session and feature toggle dependencies. Only after that may they read accountService or
 * accountRepository. The repository is built on top of the service created in the same init call.
 */
package pt.soldatro.accountprivate

import io.ktor.client.HttpClient
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.repositories.AccountRepository
import pt.soldatro.accountprivate.repositories.AccountRepositoryImpl
import pt.soldatro.accountprivate.services.AccountService
import pt.soldatro.accountprivate.services.api.AccountApiService
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService

@ExperimentalSerializationApi
class AccountPrivateContainer {
    companion object {
        fun getInstance() = instance
        private val instance = AccountPrivateContainer()
    }

    /**
     * Reading either property before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var accountService: AccountService
    lateinit var accountRepository: AccountRepository

    /**
     * A second call replaces both objects with new ones, and earlier callers keep whatever
     * references they already read.
     */
    fun init(
        httpClient: HttpClient,
        configurationService: ConfigurationService,
        sessionRepository: SessionRepository,
        featureTogglesRepository: FeatureTogglesRepository
    ) {
        accountService =
            AccountApiService(
                httpClient = httpClient,
                configurationService = configurationService,
                sessionRepository = sessionRepository,
            )

        // This has to come after the service assignment because the repository is built from that
        // accountService.
        accountRepository =
            AccountRepositoryImpl(
                service = accountService,
                featureTogglesRepository = featureTogglesRepository
            )
    }
}
