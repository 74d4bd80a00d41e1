/*
 * Holds one process-wide messaging service and the requested-ads use case, both built together by
 * initialize from the app's HTTP client, configuration, session and feature toggles. The use case
 * wraps the same service instance that is stored here. Both fields are lateinit, so reading either
 * one before initialize throws.
 */
package pt.soldatro.messaging

import io.ktor.client.HttpClient
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.configuration.services.configuration.ConfigurationService

class MessagingSharedContainer {
    lateinit var getRequestedAdsUseCase: GetRequestedAdsUseCase

    lateinit var messagingService: MessagingService

    companion object {
        /**
         * Created eagerly along with the companion object, so getInstance always returns this same
         * object.
         */
        private val instance: MessagingSharedContainer = MessagingSharedContainer()

        @JvmStatic
        fun getInstance(): MessagingSharedContainer {
            return instance
        }
    }

    /**
     * A repeat call replaces both fields with new instances. The service is assigned first because
     * the use case is built from it.
     */
    fun initialize(
        httpClient: HttpClient,
        configurationService: ConfigurationService,
        sessionRepository: SessionRepository,
        featureTogglesRepository: FeatureTogglesRepository,
    ) {
        messagingService = MessagingServiceImpl(
            httpClient,
            configurationService,
            sessionRepository,
        )
        getRequestedAdsUseCase = GetRequestedAdsUseCase(
            messageService = messagingService,
            featureTogglesRepository = featureTogglesRepository,
        )
    }
}
