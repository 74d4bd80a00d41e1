package config

import config2.Environment2
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's environment, its back-end base URLs and the launch flags kept with them.
 */
interface ConfigurationService {
    val environment: StateFlow<Environment2>
    var apiBaseUrlV1: String
    var apiBaseUrlV2: String
    var partnerApiBaseUrl: String
    var messagingBaseUrl: String
    var proxyBaseUrl: String
    var websiteUrl: String
    var knockerUrl: String
    var knockerUserId: String?
    var firstLaunch: Boolean
    var pushNotificationDeniedMessageShown: Boolean
    var knockerClientKey: String?

    fun saveFirstLaunch(value: Boolean)

    fun setEnvironment(environment: Environment2)
}
