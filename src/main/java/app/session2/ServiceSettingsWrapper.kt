package app.session2

import config.ConfigurationService
import config2.Environment2
import kotlinx.coroutines.flow.Flow

/**
 * This wrapper provides a thin layer between the low level service settings and the domain's
 * concept [SessionStore].
 */
internal class ServiceSettingsWrapper(
        private val service: ConfigurationService
) : SessionStore {
    /**
     * Taken once, so every getUserFlow call returns this same flow.
     */
    private val environmentFlow = service.environment

    /**
     * These values are read from the service once, when the wrapper is built; later changes in the
     * service are not reflected here.
     */
    override var appVersion: String = service.appVersion
        private set

    override var deviceId: String = service.deviceId
        private set

    override var locale: String = service.locale
        private set

    override var countryCode: String = service.countryCode
        private set

    override var platform: String = service.platform
        private set

    override var trackingEnabled: Boolean = service.trackingEnabled
        private set

    override var sessionToken: String = service.sessionToken
        private set

    override var userId: String = service.userId
        private set

    // The new value is forwarded to the service and also kept as the cached value.
    override var loggedIn: Boolean = service.isLoggedIn
        set(value) {
            service.isLoggedIn = value
            field = value
        }

    override var pushToken: String = service.pushToken
        private set

    override fun getUserFlow(): Flow<Environment2> = environmentFlow
    /**
     * The user is only forwarded to the service; no value cached here changes.
     */
    override fun setUser(environment: Environment2) { service.updateUser(environment) }
}
