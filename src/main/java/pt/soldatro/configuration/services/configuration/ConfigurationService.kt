package pt.soldatro.configuration.services.configuration

import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.global.core.models.AppEnvironment

/**
 * The app's endpoint URLs and launch flags for the current environment. The Ktor services of the
 * feature modules build their request URLs from the getters below.
 */
interface ConfigurationService {
    fun getEnvironmentFlow(): StateFlow<AppEnvironment>
    fun setEnvironment(environment: AppEnvironment)

    fun getWebUrl(): String
    fun getKnockerUrl(): String
    fun getApiBaseUrlV1(): String
    fun getApiBaseUrlV2(): String
    fun getNewApiBaseUrlV2(): String
    fun getPartnerApiBaseUrl(): String
    fun getMessagingBaseUrl(): String
    fun getProxyBaseUrl(): String

    fun setFirstLaunch(firstLaunch: Boolean)
    fun isFirstLaunch(): Boolean
    fun setSessionFirstLaunch(firstLaunch: Boolean)
    fun isSessionFirstLaunch(): Boolean
    fun setMapFeatureFirstLaunch(firstLaunch: Boolean)
    fun isMapFeatureFirstLaunch(): Boolean
    fun getKnockerUserId(): String?
    fun getKnockerClientKey(): String?
    fun isPushNotificationDeniedMessageShowed(): Boolean

    /** Main API (categories, parameters, transaction resources). */
    fun getApiBaseUrl(): String = getApiBaseUrlV2()

    /** Host of the main API without a version path, for paths that carry their own version. */
    fun getApiUrl(): String = getMessagingBaseUrl()

    /** Partner host: profile, entries and image uploads. */
    fun getPartnerUrl(): String = getPartnerApiBaseUrl()

    fun getNewApiBaseUrl(): String = getNewApiBaseUrlV2()

    /** Account login of the main API, used while the new API is off. */
    fun getAuthBaseUrl(): String = getApiBaseUrlV2() + "/private/accounts"

    /** Main API of the transactions (packs, shopping cart, wallet) and the ad image uploads. */
    val baseUrl: String get() = getApiBaseUrlV1()
}
