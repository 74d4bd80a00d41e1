/*
 * Switches the app environment by passing the given value straight to the configuration
 * repository, with no checks and no result.
 */
package pt.soldatro.configuration.usecases

import pt.soldatro.configuration.repositories.configuration.ConfigurationRepository
import pt.soldatro.global.core.models.AppEnvironment

class ChangeAppEnvironmentUseCase(private val configurationRepository: ConfigurationRepository) {

    fun execute(appEnvironment: AppEnvironment) {
        configurationRepository.setEnvironment(appEnvironment)
    }
}
