/*
 * Interface that exposes the RefreshSessionUseCase and ChangeAppEnvironmentUseCase instances held
 * by a provider.
 */
package pt.soldatro.procore.shared.usecases.provider

import pt.soldatro.authenticationprivate.usecases.session.RefreshSessionUseCase
import pt.soldatro.configuration.usecases.ChangeAppEnvironmentUseCase

interface UseCaseProvider {

    fun getRefreshSessionUseCase(): RefreshSessionUseCase

    fun getChangeAppEnvironmentUseCase(): ChangeAppEnvironmentUseCase
}
