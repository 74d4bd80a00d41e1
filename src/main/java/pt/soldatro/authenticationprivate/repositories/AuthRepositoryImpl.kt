/*
 * Performs sign-in by handing the credentials to the auth service and converting the service's API
 * result into the response model. The feature toggle picks which backend the service calls.
 */
package pt.soldatro.authenticationprivate.repositories

import pt.soldatro.authenticationprivate.dtos.SignInCredentialsDTO
import pt.soldatro.authenticationprivate.models.ModelSignInResponse
import pt.soldatro.authenticationprivate.services.AuthService
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository

internal class AuthRepositoryImpl(
    private val authService: AuthService,
    private val featureTogglesRepository: FeatureTogglesRepository
) : AuthRepository {

    // Read once at construction; later toggle changes do not affect this instance.
    private val useNewApi = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    override suspend fun signIn(credentials: SignInCredentialsDTO): ModelSignInResponse {
        // The same toggle value goes to every call on this instance, and any failure from the
        // service propagates unchanged.
        return authService.signIn(credentials, useNewApi).toModel()
    }
}
