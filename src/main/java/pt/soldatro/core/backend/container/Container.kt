/*
 * Holds the app's shared dependencies in static slots on a companion object, which startup code
 * assigns before other code reads them. Reading a lateinit slot before it is set throws
 * UninitializedPropertyAccessException, so isInitialized lets callers confirm that all six are
 * set. The logger starts as a PrintLogger, so logging works before setup, and it is left out of
 * that check.
 */
package pt.soldatro.core.backend.container

import pt.soldatro.configuration.usecases.FeatureToggleIsEnabledUseCase
import pt.soldatro.core.backend.CJFileManager
import pt.soldatro.core.backend.controllers.provider.ControllerProvider
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.backend.repositories.provider.RepositoryProvider
import pt.soldatro.core.backend.services.provider.ServiceProvider
import pt.soldatro.core.logger.CJlogger
import pt.soldatro.core.logger.PrintLogger

class Container {
    companion object {
        lateinit var featureToggles: FeatureToggleIsEnabledUseCase
        lateinit var services: ServiceProvider
        lateinit var controllers: ControllerProvider
        lateinit var repositories: RepositoryProvider
        lateinit var useCases: UseCaseProvider
        lateinit var fileManager: CJFileManager
        var logger: CJlogger = PrintLogger()

        fun isInitialized(): Boolean {
            return ::services.isInitialized &&
                    ::controllers.isInitialized &&
                    ::repositories.isInitialized &&
                    ::useCases.isInitialized &&
                    ::featureToggles.isInitialized &&
                    ::fileManager.isInitialized
        }
    }
}
