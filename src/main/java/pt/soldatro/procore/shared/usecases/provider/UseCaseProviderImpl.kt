/*
 * Builds the app's use cases once, passing each one the repositories it needs from the
 * RepositoryProvider. The account getter is called for five use cases and the session getter for
 * five more, so with RepositoryProviderImpl each group works on one shared repository instance.
 * The getters for RefreshSessionUseCase and ChangeAppEnvironmentUseCase return the object built at
 * construction, so callers share it. The coroutine scope and the requested-ads use case come in as
 * constructor inputs.
 */
package pt.soldatro.procore.shared.usecases.provider

import kotlinx.coroutines.CoroutineScope

import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.accountshared.usecases.GetMessagingAdsUseCase
import pt.soldatro.accountshared.usecases.GetMyAdsCountUseCase
import pt.soldatro.accountshared.usecases.GetMyAdsUseCase
import pt.soldatro.accountshared.usecases.RequestAccountInfoUseCase
import pt.soldatro.authenticationprivate.usecases.SignInUseCase
import pt.soldatro.authenticationprivate.usecases.session.DeleteSessionUseCase
import pt.soldatro.authenticationprivate.usecases.session.GetSessionUseCase
import pt.soldatro.authenticationprivate.usecases.session.RefreshSessionUseCase
import pt.soldatro.authenticationprivate.usecases.session.SetSessionUseCase
import pt.soldatro.configuration.usecases.ChangeAppEnvironmentUseCase
import pt.soldatro.configuration.usecases.FeatureToggleIsEnabledUseCase
import pt.soldatro.configuration.usecases.GetAppEnvironmentUseCase
import pt.soldatro.messaging.GetRequestedAdsUseCase
import pt.soldatro.procore.shared.repositories.provider.RepositoryProvider
import pt.soldatro.procore.shared.usecases.BroadcastTabReselectedUseCase
import pt.soldatro.procore.shared.usecases.GetTabReselectedFlowUseCase

class UseCaseProviderImpl(
    private val repositories: RepositoryProvider,
    private val coroutineScope: CoroutineScope,
    private val getRequestedAdsUseCase: GetRequestedAdsUseCase,
) : UseCaseProvider {

    /**
     * Initializers run in declaration order while the object is built, so every repository getter
     * must already work when this provider is constructed.
     */
    private val changeAppEnvironmentUseCase = ChangeAppEnvironmentUseCase(
        repositories.getConfigurationRepository()
    )

    private val getAppEnvironmentUseCase = GetAppEnvironmentUseCase(
        repositories.getConfigurationRepository(),
    )

    /**
     * Both navigation use cases call the same getter, so with RepositoryProviderImpl they hold one
     * shared navigation-events repository and its StateFlow.
     */
    private val broadcastTabReselectedUseCase = BroadcastTabReselectedUseCase(
        repositories.getNavigationEventsRepository()
    )

    private val featureToggleIsEnabledUseCase = FeatureToggleIsEnabledUseCase(repositories.getFeatureTogglesRepository())
    private val getTabReselectedFlowUseCase = GetTabReselectedFlowUseCase(
        repositories.getNavigationEventsRepository()
    )

    private val signInUseCase = SignInUseCase(
        repositories.getAuthRepository(),
        repositories.getSessionRepository()
    )

    private val getAccountInfoUseCase = GetAccountInfoUseCase(
        repositories.getAccountRepository()
    )

    private val getMyAdsUseCase = GetMyAdsUseCase(
        repositories.getAccountRepository()
    )

    private val getMyAdsCountUseCase = GetMyAdsCountUseCase(
        repositories.getAccountRepository()
    )

    private val getMessagingAdsUseCase = GetMessagingAdsUseCase(
        repositories.getAccountRepository()
    )

    private val getSessionUseCase = GetSessionUseCase(
        repositories.getSessionRepository()
    )

    private val setSessionUseCase = SetSessionUseCase(
        repositories.getSessionRepository()
    )

    private val deleteSessionUseCase = DeleteSessionUseCase(
        repositories.getSessionRepository()
    )

    /**
     * Gets its auth and session repositories from the same getters as SignInUseCase, so when the
     * provider returns shared instances both use cases work on the same repository objects.
     */
    private val refreshSessionUseCase = RefreshSessionUseCase(
        repositories.getAuthRepository(),
        repositories.getSessionRepository()
    )

    private val requestAccountInfoUseCase = RequestAccountInfoUseCase(
        repositories.getAccountRepository()
    )

    /**
     * Returns the instance built at construction, not a new one, so all callers share a single
     * RefreshSessionUseCase.
     */
    override fun getRefreshSessionUseCase(): RefreshSessionUseCase {
        return refreshSessionUseCase
    }
    override fun getChangeAppEnvironmentUseCase(): ChangeAppEnvironmentUseCase {
        return changeAppEnvironmentUseCase
    }
}
