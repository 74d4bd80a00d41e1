/*
 * Builds a fixed set of session, navigation, account and repository-holder objects, each from a
 * module of the given AppComponent. All of them are created eagerly while the provider is
 * constructed, in declaration order, so every module they read must already be set on the
 * component at that point. Fields that share a module each take that same module instance.
 */
package app.ads

import app.account.domain.AccountFlowProvider
import app.account.domain.AccountRepositoryHolder
import app.account.domain.ProfileRepositoryHolder
import app.account.domain.SettingsRepositoryHolder
import app.account.usecase.AccountUseCase
import app.container.AppComponent
import app.holders.RepositoryHolder
import app.holders.RepositoryHolderSecond
import app.holders.RepositoryHolderThird
import kotlinx.coroutines.CoroutineScope
import messaging.MessagingGateway
import navigation.NavigationEventsController
import navigation.NavigationEventsReporter
import sessionads.SessionAdsUseCase
import sessionads.SessionAdsUseCaseSecond

/**
 * The component supplies every module used below, and the scope and messaging gateway are kept as
 * private constructor properties.
 */
class AdsUseCaseProvider2(private val repositories: AppComponent, private val coroutineScope: CoroutineScope, private val getRequestedAdsUseCase: MessagingGateway) : AdsUseCaseProvider {

    /**
     * Both session use cases are built from the same sessionModule.
     */
    private val sessionAdsUseCase = SessionAdsUseCase(repositories.sessionModule)
    private val sessionAdsUseCaseSecond = SessionAdsUseCaseSecond(repositories.sessionModule)
    private val navigationEventsController = NavigationEventsController(repositories.walletModule)
    private val navigationEventsReporter = NavigationEventsReporter(repositories.walletModule)
    /**
     * This is the one field built from two modules, catalogModule and cartModule.
     */
    private val accountUseCase = AccountUseCase(repositories.catalogModule, repositories.cartModule)
    private val accountFlowProvider = AccountFlowProvider(repositories.authModule)
    private val profileRepositoryHolder = ProfileRepositoryHolder(repositories.authModule)
    private val accountRepositoryHolder = AccountRepositoryHolder(repositories.authModule)
    private val repositoryHolderSecond = RepositoryHolderSecond(repositories.cartModule)
    private val repositoryHolderThird = RepositoryHolderThird(repositories.cartModule)
    private val repositoryHolder = RepositoryHolder(repositories.cartModule)
    private val settingsRepositoryHolder = SettingsRepositoryHolder(repositories.authModule)
}
