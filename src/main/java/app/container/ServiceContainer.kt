/*
 * Wires a service locator and two repositories into an AppComponent. Each wrapper is built once
 * from the locator when the container is constructed, and every module property hands back that
 * same stored instance.
 */
package app.container

import account.source.AccountSource
import app.di6.ServiceLocator
import app.session2.ServiceSettingsWrapper
import app.session2.SessionStore
import app.state.StateStore
import app.state.ViewStateStore
import app.store.DataRepository
import config.file.SessionRepository
import service.ServiceApi
import service.ServiceWrapper

internal class ServiceContainer constructor(
    services: ServiceLocator,
    sessionRepository: SessionRepository,
    accountRepository: AccountSource
) : AppComponent {

    private val sessionRepository = sessionRepository
    private val accountRepository = accountRepository
    // Services
    private val conversationService = ServiceSettingsWrapper(services.settingsService())
    private val viewStateStore = StateStore()
    private val notificationService = ServiceWrapper(services.service())
    private val attachmentUploader = DataRepository(services.dataService())

    // Modules
    override val authModule: AccountSource get() = accountRepository
    override val catalogModule: ServiceApi get() = notificationService
    override val sessionModule: SessionStore get() = conversationService
    override val cartModule: SessionRepository get() = sessionRepository
    override val walletModule: ViewStateStore get() = viewStateStore
}
