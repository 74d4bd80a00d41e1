/*
 * Creates and holds the repositories handed out through RepositoryProvider. The session, account
 * and feature-toggle repositories come in from the caller. The configuration, navigation-events,
 * auth and parameters repositories are built here from services taken from the ServiceProvider.
 * Every repository is created once, during construction, so each getter returns the same instance
 * on every call. The feature-toggle repository passed in is also shared with the auth and
 * parameters repositories.
 */
package pt.soldatro.procore.shared.repositories.provider

import kotlinx.serialization.InternalSerializationApi

import pt.soldatro.accountprivate.repositories.AccountRepository
import pt.soldatro.authenticationprivate.repositories.AuthRepository
import pt.soldatro.authenticationprivate.repositories.AuthRepositoryImpl
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepositoryImpl
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.parametersprivate.repositories.ParametersRepositoryImpl
import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepository
import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepositoryImpl
import pt.soldatro.procore.shared.services.provider.ServiceProvider

/**
 * Marking the class with this opt-in annotation means any code that uses it must also opt into
 * kotlinx.serialization's internal API.
 */
@InternalSerializationApi
class RepositoryProviderImpl(
    services: ServiceProvider,
    sessionRepository: SessionRepository,
    accountRepository: AccountRepository,
    featureTogglesRepository: FeatureTogglesRepository,
) : RepositoryProvider {

    /**
     * Constructor parameters are stored in private fields so the getters below can return exactly
     * the objects the caller supplied.
     */
    private val sessionRepository: SessionRepository = sessionRepository
    private val accountRepository: AccountRepository = accountRepository
    private val featureTogglesRepository = featureTogglesRepository

    /**
     * Property initializers run top to bottom during construction, so the ServiceProvider must
     * already be able to return its services when this provider is created.
     */
    private val configurationRepository = ConfigurationRepositoryImpl(
        services.getConfigurationService()
    )
    private val navigationEventsRepository = NavigationEventsRepositoryImpl()
    /**
     * Inside initializers the name featureTogglesRepository resolves to the constructor parameter,
     * which is the same object as the field declared above.
     */
    private val authRepository = AuthRepositoryImpl(
        services.getAuthService(),
        featureTogglesRepository,
        )

    /**
     * Parameters repository gets the same injected feature-toggles instance as the auth
     * repository.
     */
    private val parametersRepository = ParametersRepositoryImpl(
        services.getParametersService(),
        featureTogglesRepository
    )


    override fun getAuthRepository(): AuthRepository {
        return authRepository
    }

    override fun getAccountRepository(): AccountRepository {
        return accountRepository
    }

    override fun getConfigurationRepository(): ConfigurationRepository {
        return configurationRepository
    }

    override fun getFeatureTogglesRepository(): FeatureTogglesRepository {
        return featureTogglesRepository
    }

    override fun getNavigationEventsRepository(): NavigationEventsRepository {
        return navigationEventsRepository
    }

    override fun getSessionRepository(): SessionRepository {
        return sessionRepository
    }
}
