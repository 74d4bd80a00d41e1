/*
 * Holds the backend endpoints and launch flags behind ConfigurationService, backed by a Settings
 * store. Fields start with QA values, and a coroutine launched at construction then overwrites
 * them from stored preferences. Until that coroutine finishes, readers may still see the QA
 * defaults. setEnvironment writes the whole endpoint set for QA or Prod to both preferences and
 * fields, then publishes the environment on the StateFlow. Most URL getters pass the stored value
 * through withBackendHost on every read.
 */
package config

import config2.Environment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.russhwolf.settings.Settings
import pt.soldatro.global.core.utils.withBackendHost

internal class AppConfigRepository(
    applicationScope: CoroutineScope
) : ConfigurationService {

    private val preferences = Settings()

    /**
     * Starts as Qa and changes only when init loads the stored environment or setEnvironment runs.
     */
    private val environmentState =
        MutableStateFlow(Environment2.Qa)

    override val environment: StateFlow<Environment2> =
        environmentState

    /**
     * The setter stores the raw string, but the getter applies withBackendHost on each read, so a
     * read can differ from what was assigned. Every URL field below works the same way except
     * websiteUrl.
     */
    override var apiBaseUrlV1: String = "https://api-qa.marketplace.example/api/v1.1"
        get() = field.withBackendHost()

    override var apiBaseUrlV2: String = "https://api-qa.marketplace.example/api/v2"
        get() = field.withBackendHost()

    override var partnerApiBaseUrl: String = "https://partner-qa.marketplace.example"
        get() = field.withBackendHost()
    override var messagingBaseUrl: String = "https://qa.marketplace.example"
        get() = field.withBackendHost()
    /**
     * Never read from preferences. Init and setEnvironment rebuild it as messagingBaseUrl plus
     * /proxy/, reading messagingBaseUrl through its getter, so withBackendHost has already been
     * applied once before this getter applies it again.
     */
    override var proxyBaseUrl: String =
        "https://qa.marketplace.example/proxy/"
        get() = field.withBackendHost()

    /**
     * Not loaded from preferences, not changed by setEnvironment, and not passed through
     * withBackendHost.
     */
    override var websiteUrl: String =
        "https://marketplace.example"

    override var knockerUrl: String =
        "https://push-pre.platform.example/"
        get() = field.withBackendHost()

    /**
     * Filled from preferences in init and null when the key is absent. This class never writes it
     * back.
     */
    override var knockerUserId: String? = null

    /**
     * Loaded in init. saveFirstLaunch writes only the preference, so this field keeps its current
     * value until init loads it again.
     */
    override var firstLaunch: Boolean = true

    override var pushNotificationDeniedMessageShown: Boolean = false

    override var knockerClientKey: String? =
        "<QA_KNOCKER_CLIENT_KEY>"

    init {
        // Runs on the IO dispatcher, so construction does not wait for storage. Each getString
        // default equals the matching QA initializer, so a missing key leaves the QA value in
        // place.
        applicationScope.launch(Dispatchers.IO) {

            // fromValue maps the stored string back to an Environment2. With no stored key, it
            // receives Qa's value.
            environmentState.value =
                Environment2.fromValue(
                    preferences.getString(
                        "ConfigurationRepository_appEnvironment",
                        Environment2.Qa.value
                    )
                )

            apiBaseUrlV1 =
                preferences.getString(
                    "ConfigurationRepository_apiBaseUrlV1",
                    "https://api-qa.marketplace.example/api/v1.1"
                )

            apiBaseUrlV2 =
                preferences.getString(
                    "ConfigurationRepository_apiBaseUrlV2",
                    "https://api-qa.marketplace.example/api/v2"
                )

            partnerApiBaseUrl =
                preferences.getString(
                    "ConfigurationRepository_partnerApiBaseUrl",
                    "https://partner-qa.marketplace.example"
                )

            messagingBaseUrl =
                preferences.getString(
                    "ConfigurationRepository_messagingBaseUrl",
                    "https://qa.marketplace.example"
                )

            knockerUrl =
                preferences.getString(
                    "ConfigurationRepository_KnockerUrl",
                    "https://push-pre.platform.example/"
                )

            // Must come after the messagingBaseUrl assignment. Otherwise the proxy would be built
            // from the QA default instead of the stored messaging URL.
            proxyBaseUrl =
                messagingBaseUrl + "/proxy/"

            firstLaunch =
                preferences.getBoolean(
                    "ConfigurationRepository_firstLaunch",
                    true
                )

            knockerUserId =
                preferences.getStringOrNull(
                    "ConfigurationRepository_KnockerUserId"
                )

            pushNotificationDeniedMessageShown =
                preferences.getBoolean(
                    "ConfigurationRepository_pushNotificationDeniedMessageShowed",
                    false
                )

            knockerClientKey =
                preferences.getString(
                    "ConfigurationRepository_KnockerClientKey",
                    "<QA_KNOCKER_CLIENT_KEY>"
                )
        }
    }

    /**
     * Persists the flag for later launches without changing the firstLaunch field.
     */
    override fun saveFirstLaunch(value: Boolean) {
        preferences.putBoolean(
            "ConfigurationRepository_firstLaunch",
            value
        )
    }

    /**
     * Writes the environment key first, then each endpoint to preferences and its field. It
     * publishes on environmentState last, so collectors that react to the change already read the
     * new URLs.
     */
    override fun setEnvironment(environment: Environment2) {

        preferences.putString(
            "ConfigurationRepository_appEnvironment",
            environment.value
        )

        when (environment) {

            Environment2.Qa -> {

                val apiV1="https://api-qa.marketplace.example/api/v1.1"
                preferences.putString(
                    "ConfigurationRepository_apiBaseUrlV1",
                    apiV1
                )
                apiBaseUrlV1 = apiV1

                val apiV2="https://api-qa.marketplace.example/api/v2"
                preferences.putString(
                    "ConfigurationRepository_apiBaseUrlV2",
                    apiV2
                )
                apiBaseUrlV2 = apiV2

                val partnerApi="https://partner-qa.marketplace.example"
                preferences.putString(
                    "ConfigurationRepository_partnerApiBaseUrl",
                    partnerApi
                )
                partnerApiBaseUrl = partnerApi

                val messaging="https://qa.marketplace.example"
                preferences.putString(
                    "ConfigurationRepository_messagingBaseUrl",
                    messaging
                )
                messagingBaseUrl = messaging

                val knockerUrl="https://push-pre.platform.example/"
                preferences.putString(
                    "ConfigurationRepository_KnockerUrl",
                    knockerUrl
                )
                this.knockerUrl = knockerUrl

                proxyBaseUrl =
                    messagingBaseUrl + "/proxy/"

                val class_key="<QA_KNOCKER_CLIENT_KEY>"

                knockerClientKey = class_key

                preferences.putString(
                    "ConfigurationRepository_KnockerClientKey",
                    class_key
                )
            }

            // Mirrors the Qa branch step for step, using the production hosts and client key.
            Environment2.Prod -> {

                val apiV1="https://api.marketplace.example/api/v1.1"
                preferences.putString(
                    "ConfigurationRepository_apiBaseUrlV1",
                    apiV1
                )
                apiBaseUrlV1 = apiV1


                val apiV2="https://api.marketplace.example/api/v2"
                preferences.putString(
                    "ConfigurationRepository_apiBaseUrlV2",
                    apiV2
                )
                apiBaseUrlV2 = apiV2


                val partnerApi="https://partner.marketplace.example"
                preferences.putString(
                    "ConfigurationRepository_partnerApiBaseUrl",
                    partnerApi
                )
                partnerApiBaseUrl = partnerApi

                val messaging="https://marketplace.example"

                preferences.putString(
                    "ConfigurationRepository_messagingBaseUrl",
                    messaging
                )
                messagingBaseUrl = messaging


                val knockerUrl="https://push.platform.example/"
                preferences.putString(
                    "ConfigurationRepository_KnockerUrl",
                    knockerUrl
                )

                this.knockerUrl = knockerUrl

                proxyBaseUrl =
                    messagingBaseUrl + "/proxy/"

                val class_key="<PROD_KNOCKER_CLIENT_KEY>"
                knockerClientKey = class_key
                preferences.putString(
                    "ConfigurationRepository_KnockerClientKey",
                    class_key
                )
            }
        }

        environmentState.value = environment
    }

    companion object
}
