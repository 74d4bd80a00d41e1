/*
 * Holds process-wide singletons in a companion object that startup code must assign before use;
 * reading any lateinit property before it is assigned throws UninitializedPropertyAccessException.
 */
package app.services2

import account.usecase.TrackingHub
import app.config2.ConfigProvider
import app.di3.AppComponents
import app.errorreporting.ErrorReporter
import app.errorreporting.NonFatalLogger
import app.flags.FeatureToggleChecker
import app.services.Repositories
import app.storage2.LocalDirectory

/**
 * This contains the instances shared across the app.
 * */

@Suppress("ktlint:standard:property-naming")
class AppServices {
    companion object {
        lateinit var controllers: ConfigProvider
        lateinit var useCases: TrackingHub
        lateinit var repositories: Repositories
        lateinit var services: AppComponents
        /**
         * Has a default value, so error reporting works even before the rest is set up.
         */
        var errorReporter: ErrorReporter = NonFatalLogger()
        lateinit var features: FeatureToggleChecker
        lateinit var fileManager: LocalDirectory

        /**
         * Returns true only once all six lateinit properties are assigned; errorReporter is not
         * part of the check.
         */
        fun isInitialized(): Boolean {
            return ::services.isInitialized &&
                    ::controllers.isInitialized &&
                    ::repositories.isInitialized &&
                    ::useCases.isInitialized &&
                    ::features.isInitialized &&
                    ::fileManager.isInitialized
        }
    }
}
