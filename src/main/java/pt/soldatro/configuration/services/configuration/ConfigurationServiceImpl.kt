/*
 * Holds the app's backend base addresses, a client key and several first-launch flags in memory,
 * backed by a persistent key-value store. Construction starts a background restore that loads the
 * stored values under the instance lock, so readers see the QA defaults in the field initializers
 * until it finishes. setEnvironment rewrites the whole address set for Qa or Prod in both storage
 * and memory, then publishes the environment on a StateFlow that other components collect. Every
 * address getter except getWebUrl passes its field through withBackendHost before returning it.
 */
package pt.soldatro.configuration.services.configuration

import com.russhwolf.settings.Settings
import com.russhwolf.settings.set
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.global.core.models.AppEnvironment
import pt.soldatro.global.core.utils.withBackendHost

class ConfigurationServiceImpl(coroutineScope: CoroutineScope) : ConfigurationService {
    /**
     * One store instance serves every read and write here, keyed by the constants in the companion
     * object.
     */
    private val settings: Settings = Settings()

    /**
     * Starts at Qa and is replaced by the restored value when the background load runs; as a
     * StateFlow it skips equal values, so a stored Qa produces no second emission to collectors.
     */
    private val environmentState = MutableStateFlow(AppEnvironment.Qa)
    override fun getEnvironmentFlow(): StateFlow<AppEnvironment> = environmentState

    private var firstLaunch: Boolean = true
    /**
     * These initializers match the QA defaults used by the restore and by setEnvironment(Qa), so
     * values read before the restore completes match a fresh QA install.
     */
    private var apiBaseUrlV1 = "https://api-qa.marketplace.example/api/v1.1"
    private var apiBaseUrlV2 = "https://api-qa.marketplace.example/api/v2"
    private var newApiBaseUrlV2 = "https://qa.marketplace.example/v2"
    private var partnerApiBaseUrl = "https://v2qa.marketplace.example"
    private var messagingBaseUrl = "https://qa.marketplace.example"
    private var proxyBaseUrl = "https://qa.marketplace.example/proxy/"
    private var webUrl: String = "https://www.marketplace.example"
    private var knockerUrl: String = "https://knocker-pre.notifications.example/"
    private var mapFeatureFirstLaunch = true
    private var sessionFirstLaunch = true

    /**
     * Nullable, but the restore and setEnvironment only assign non-null values; only
     * setKnockerClientKey can make it null.
     */
    private var knockerClientKey: String? = "KNOCKER_CLIENT_KEY_QA"
    /**
     * Restored with getStringOrNull, so it stays null when nothing was stored; setKnockerUserId
     * changes memory only, and nothing in this class writes its key.
     */
    private var knockerUserId: String? = null

    /**
     * Restored from storage, reading false when nothing was stored, but
     * setPushNotificationDeniedMessageShowed updates memory only.
     */
    private var pushNotificationDeniedMessageShowed = false

    init {
        // Restore the persisted configuration in the background
        coroutineScope.launch(Dispatchers.IO) { synchronized(this@ConfigurationServiceImpl) {
            // Runs inside the same lock as setEnvironment, so the two never interleave; if
            // setEnvironment runs first, it has already written the keys read here, and the
            // restore reads back the same values.
            environmentState.value =
                AppEnvironment.fromValue(settings.getString(KEY_APP_ENVIRONMENT, AppEnvironment.Qa.value))
            apiBaseUrlV1 = settings.getString(KEY_API_BASE_URL_V1, "https://api-qa.marketplace.example/api/v1.1")
            apiBaseUrlV2 = settings.getString(KEY_API_BASE_URL_V2, "https://api-qa.marketplace.example/api/v2")
            newApiBaseUrlV2 = settings.getString(KEY_NEW_API_BASE_URL_V2, "https://qa.marketplace.example/v2")
            partnerApiBaseUrl = settings.getString(KEY_PARTNER_API_BASE_URL, "https://v2qa.marketplace.example")
            messagingBaseUrl = settings.getString(KEY_MESSAGING_BASE_URL, "https://qa.marketplace.example")
            knockerUrl = settings.getString(KEY_KNOCKER_URL, "https://knocker-pre.notifications.example/")
            // Derived rather than stored: with a messaging base of "X", the proxy base becomes
            // "X/proxy/"; a value set through setProxyBaseUrl is not kept across a new instance.
            proxyBaseUrl = messagingBaseUrl + "/proxy/"
            // Only the in-memory flag is loaded; setFirstLaunch writes the stored flag and
            // setFirstLaunchFlag the in-memory one, so the two can differ until the next
            // construction.
            firstLaunch = settings.getBoolean(KEY_FIRST_LAUNCH, true)
            mapFeatureFirstLaunch = settings.getBoolean(KEY_MAP_FEATURE_FIRST_LAUNCH, true)

            knockerUserId = settings.getStringOrNull(KEY_KNOCKER_USER_ID)

            pushNotificationDeniedMessageShowed = settings.getBoolean(KEY_PUSH_NOTIFICATION_DENIED_MESSAGE_SHOWED, false)
            knockerClientKey = settings.getString(KEY_KNOCKER_CLIENT_KEY, "KNOCKER_CLIENT_KEY_QA")

        } }
    }


    /**
     * Each branch writes a key to storage and the matching field together, so memory and storage
     * agree after the call; the environment key itself is stored for any value.
     */
    override fun setEnvironment(environment: AppEnvironment) = synchronized(this) {
        settings[KEY_APP_ENVIRONMENT] = environment.value
        // For any environment other than Qa or Prod, only the environment key and the state
        // change, and all addresses and the client key keep their current values.
        when (environment) {
            AppEnvironment.Qa -> {
                settings[KEY_API_BASE_URL_V1] = "https://api-qa.marketplace.example/api/v1.1"
                apiBaseUrlV1 = "https://api-qa.marketplace.example/api/v1.1"

                settings[KEY_API_BASE_URL_V2] = "https://api-qa.marketplace.example/api/v2"
                apiBaseUrlV2 = "https://api-qa.marketplace.example/api/v2"

                settings[KEY_NEW_API_BASE_URL_V2] = "https://qa.marketplace.example/v2"
                newApiBaseUrlV2 = "https://qa.marketplace.example/v2"

                settings[KEY_PARTNER_API_BASE_URL] = "https://v2qa.marketplace.example"
                partnerApiBaseUrl = "https://v2qa.marketplace.example"

                settings[KEY_MESSAGING_BASE_URL] = "https://qa.marketplace.example"
                messagingBaseUrl = "https://qa.marketplace.example"

                settings[KEY_KNOCKER_URL] = "https://knocker-pre.notifications.example/"
                knockerUrl = "https://knocker-pre.notifications.example/"

                // Recomputed from the messaging base just set, using the same derivation as the
                // restore.
                proxyBaseUrl = messagingBaseUrl + "/proxy/"

                knockerClientKey = "KNOCKER_CLIENT_KEY_QA"
                settings[KEY_KNOCKER_CLIENT_KEY] = "KNOCKER_CLIENT_KEY_QA"

            }

            AppEnvironment.Prod -> {
                settings[KEY_API_BASE_URL_V1] = "https://api.marketplace.example/api/v1.1"
                apiBaseUrlV1 = "https://api.marketplace.example/api/v1.1"

                settings[KEY_API_BASE_URL_V2] = "https://api.marketplace.example/api/v2"
                apiBaseUrlV2 = "https://api.marketplace.example/api/v2"

                settings[KEY_NEW_API_BASE_URL_V2] = "https://www.marketplace.example/v2"
                newApiBaseUrlV2 = "https://www.marketplace.example/v2"

                settings[KEY_PARTNER_API_BASE_URL] = "https://v2.marketplace.example"
                partnerApiBaseUrl = "https://v2.marketplace.example"

                settings[KEY_MESSAGING_BASE_URL] = "https://www.marketplace.example"
                messagingBaseUrl = "https://www.marketplace.example"

                settings[KEY_KNOCKER_URL] = "https://knocker.notifications.example/"
                knockerUrl = "https://knocker.notifications.example/"

                proxyBaseUrl = messagingBaseUrl + "/proxy/"

                knockerClientKey = "KNOCKER_CLIENT_KEY_PROD"
                settings[KEY_KNOCKER_CLIENT_KEY] = "KNOCKER_CLIENT_KEY_PROD"
            }

            else -> {}
        }
        // Set only after every field for the chosen environment has been assigned, so a collector
        // reacting to it reads the matching addresses through the getters.
        environmentState.value = environment
    }

    /**
     * Memory only; the stored flag read during the restore is not changed here.
     */
    fun setPushNotificationDeniedMessageShowed(pushNotificationDeniedMessageShowed: Boolean) {
        this.pushNotificationDeniedMessageShowed = pushNotificationDeniedMessageShowed
    }

    override fun getWebUrl(): String {
        return webUrl
    }

    override fun getKnockerUrl(): String {
        // The stored value goes through withBackendHost on each call, not once when it is set.
        return knockerUrl.withBackendHost()
    }

    /**
     * Memory only, like the other plain setters below; the next setEnvironment for Qa or Prod
     * overwrites it, and a new instance restores the stored value instead.
     */
    fun setApiBaseUrlV1(url: String) {
        this.apiBaseUrlV1 = url
    }

    override fun getApiBaseUrlV1(): String {
        return apiBaseUrlV1.withBackendHost()
    }

    fun setApiBaseUrlV2(url: String) {
        this.apiBaseUrlV2 = url
    }

    override fun getApiBaseUrlV2(): String {
        return apiBaseUrlV2.withBackendHost()
    }

    fun setNewApiBaseUrlV2(url: String) {
        this.newApiBaseUrlV2 = url
    }

    override fun getNewApiBaseUrlV2(): String {
        return newApiBaseUrlV2.withBackendHost()
    }

    fun setPartnerApiBaseUrl(url: String) {
        this.partnerApiBaseUrl = url
    }

    override fun getPartnerApiBaseUrl(): String {
        return partnerApiBaseUrl.withBackendHost()
    }

    fun setMessagingBaseUrl(url: String) {
        this.messagingBaseUrl = url
    }

    override fun getMessagingBaseUrl(): String {
        return messagingBaseUrl.withBackendHost()
    }

    fun setProxyBaseUrl(url: String) {
        this.proxyBaseUrl = url
    }

    override fun getProxyBaseUrl(): String {
        return proxyBaseUrl.withBackendHost()
    }

    fun setFirstLaunchFlag(firstLaunch: Boolean) {
        this.firstLaunch = firstLaunch
    }

    /**
     * Writes storage only; isFirstLaunch keeps returning the restored value until
     * setFirstLaunchFlag changes it or a new instance restores it.
     */
    override fun setFirstLaunch(firstLaunch: Boolean) {
        settings[KEY_FIRST_LAUNCH] = firstLaunch
    }

    override fun isFirstLaunch(): Boolean {
        return firstLaunch
    }

    /** Memory only: true again on each start of the app. */
    override fun setSessionFirstLaunch(firstLaunch: Boolean) {
        sessionFirstLaunch = firstLaunch
    }

    override fun isSessionFirstLaunch(): Boolean = sessionFirstLaunch

    /**
     * Same split as setFirstLaunch: storage here, memory through setMapFeatureFirstLaunchFlag.
     */
    override fun setMapFeatureFirstLaunch(firstLaunch: Boolean) {
        settings[KEY_MAP_FEATURE_FIRST_LAUNCH] = firstLaunch
    }

    override fun isMapFeatureFirstLaunch(): Boolean {
        return mapFeatureFirstLaunch
    }

    fun setMapFeatureFirstLaunchFlag(firstLaunch: Boolean) {
        this.mapFeatureFirstLaunch = firstLaunch
    }

    fun setKnockerUrl(knockerUrl: String) {
        this.knockerUrl = knockerUrl
    }

    fun setKnockerUserId(knockerUserId: String?) {
        this.knockerUserId = knockerUserId
    }

    override fun getKnockerUserId(): String? = knockerUserId

    /**
     * Memory only; a null set here is replaced on the next setEnvironment for Qa or Prod.
     */
    fun setKnockerClientKey(knockerClientKey: String?) {
        this.knockerClientKey = knockerClientKey
    }

    override fun getKnockerClientKey(): String? = knockerClientKey

    override fun isPushNotificationDeniedMessageShowed(): Boolean {
        return pushNotificationDeniedMessageShowed
    }

    /**
     * Stored values are found by these exact strings; renaming one makes its read fall back to the
     * default and leaves the earlier stored value unread.
     */
    companion object {
        private const val KEY_APP_ENVIRONMENT = "ConfigurationRepository_appEnvironment"
        private const val KEY_FIRST_LAUNCH = "ConfigurationRepository_firstLaunch"
        private const val KEY_MAP_FEATURE_FIRST_LAUNCH = "ConfigurationRepository_mapFeatureFirstLaunch"
        private const val KEY_API_BASE_URL_V1 = "ConfigurationRepository_apiBaseUrlV1"
        private const val KEY_API_BASE_URL_V2 = "ConfigurationRepository_apiBaseUrlV2"
        private const val KEY_NEW_API_BASE_URL_V2 = "ConfigurationRepository_newApiBaseUrlV2"
        private const val KEY_PARTNER_API_BASE_URL = "ConfigurationRepository_partnerApiBaseUrl"
        private const val KEY_MESSAGING_BASE_URL = "ConfigurationRepository_messagingBaseUrl"
        private const val KEY_KNOCKER_URL = "ConfigurationRepository_KnockerUrl"
        private const val KEY_KNOCKER_USER_ID = "ConfigurationRepository_KnockerUserId"
        private const val KEY_KNOCKER_CLIENT_KEY = "ConfigurationRepository_KnockerClientKey"
        private const val KEY_PUSH_NOTIFICATION_DENIED_MESSAGE_SHOWED = "ConfigurationRepository_pushNotificationDeniedMessageShowed"
    }
}
