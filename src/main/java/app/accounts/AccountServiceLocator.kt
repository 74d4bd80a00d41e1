/*
 * Keeps one shared instance that wires an account service and an account source built on top of
 * it. `initialize` must run before either `lateinit` property is read, or the read throws
 * `UninitializedPropertyAccessException`. Calling it again replaces both objects.
 */
package app.accounts

import account.api.AccountRepositoryImpl as AccountServiceImpl
import account.service.AccountService
import accountdata.AccountRepositoryImpl
import account.source.AccountSource
import config.ConfigurationService
import config.file.SessionRepository
import io.ktor.client.HttpClient

class AccountServiceLocator {
    lateinit var accountService : AccountService
    lateinit var accountRepository : AccountSource

    fun initialize(httpClient: HttpClient, configurationService: ConfigurationService, sessionRepository: SessionRepository) {
        accountService = AccountServiceImpl(httpClient, configurationService, sessionRepository)
        // The source wraps the service created just above, so this assignment must stay after it.
        accountRepository = AccountRepositoryImpl(accountService)
    }

    companion object {
        private val INSTANCE = AccountServiceLocator()

        fun getInstance() = INSTANCE
    }
}
