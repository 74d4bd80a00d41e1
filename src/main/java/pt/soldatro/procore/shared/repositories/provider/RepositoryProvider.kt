/*
 * Lets callers obtain the shared repositories for authentication, account, configuration, feature
 * toggles, navigation events and session from one object. Each getter returns a repository
 * interface, so callers depend only on abstractions and not on concrete classes, and one provider
 * can be swapped for another.
 */
package pt.soldatro.procore.shared.repositories.provider

import pt.soldatro.accountprivate.repositories.AccountRepository
import pt.soldatro.authenticationprivate.repositories.AuthRepository
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.procore.shared.repositories.navigation.NavigationEventsRepository

interface RepositoryProvider {

    fun getAuthRepository(): AuthRepository
    fun getAccountRepository(): AccountRepository

    fun getConfigurationRepository(): ConfigurationRepository

    fun getFeatureTogglesRepository(): FeatureTogglesRepository
    fun getNavigationEventsRepository(): NavigationEventsRepository
    fun getSessionRepository(): SessionRepository
}
