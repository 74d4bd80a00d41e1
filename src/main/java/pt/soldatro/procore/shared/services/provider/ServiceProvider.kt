/*
 * Lets repositories obtain the authentication, parameters and configuration services through
 * interfaces instead of building them.
 */
package pt.soldatro.procore.shared.services.provider

import pt.soldatro.authenticationprivate.services.AuthService
import pt.soldatro.configuration.services.configuration.ConfigurationService
import pt.soldatro.parametersprivate.services.ParametersService

interface ServiceProvider {

    fun getAuthService(): AuthService
    fun getParametersService(): ParametersService
    fun getConfigurationService(): ConfigurationService
}
