/*
 * Creates and holds the module's parameters service and repository from dependencies the caller
 * passes in. One shared container is reached through getInstance. Initialize must run before
 * either property is read, or Kotlin throws UninitializedPropertyAccessException. Calling
 * initialize again replaces both objects.
 */
package pt.soldatro.parametersprivate

import io.ktor.client.HttpClient
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.parametersprivate.repositories.ParametersRepository
import pt.soldatro.parametersprivate.repositories.ParametersRepositoryImpl
import pt.soldatro.parametersprivate.services.ParametersService
import pt.soldatro.parametersprivate.services.api.ParametersApiService

internal class ParametersPrivateContainer {

    lateinit var parametersService: ParametersService
    lateinit var parametersRepository: ParametersRepository

    fun initialize(
        httpClient: HttpClient,
        configurationService: ConfigurationService,
        sessionRepository: SessionRepository,
        featureTogglesRepository: FeatureTogglesRepository
    ) {
        parametersService =
            ParametersApiService(
                httpClient = httpClient,
                configurationService = configurationService,
                sessionRepository = sessionRepository
            )

        // Assigned after the service because it receives that service; swapping the two
        // assignments would read an uninitialized lateinit property.
        parametersRepository =
            ParametersRepositoryImpl(parametersService, featureTogglesRepository)
    }

    companion object {
        private val instance = ParametersPrivateContainer()

        fun getInstance(): ParametersPrivateContainer {
            return instance
        }
    }

}
