package pt.soldatro.messaging

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalErrorsEvent
import kotlin.coroutines.cancellation.CancellationException

class GetRequestedAdsUseCase(
    private val messageService: MessagingService,
    private val featureTogglesRepository: FeatureTogglesRepository,
) {
    /**
     * Read once when constructed, so a toggle change only affects new instances.
     */
    private val useNewApi = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    /**
     * Requests ad information to the messaging service.
     *
     * @param idList List of ad IDs to request
     *
     * Returns [GetRequestedAdsResult.Success] with the list of ads requested,
     * [GetRequestedAdsResult.UnrecoverableError] when the response holds no ads, or
     * [GetRequestedAdsResult.RecoverableError] when the request fails.
     *
     * If [GetRequestedAdsResult.RecoverableError], the response will contain the exception that caused the error.
     */
    suspend fun execute(idList: List<String>): GetRequestedAdsResult {
        return try {
            val response = messageService.fetchAdsByIds(idList, useNewApi)

            // Only a missing list is unrecoverable; an empty list still returns Success.
            if (response.ads == null)
                unrecoverableError(idList)
            else
                GetRequestedAdsResult.Success(response.ads)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other thrown exception is reported with its stack trace, then returned as
            // RecoverableError.
            CoreContainer.getInstance().globalErrorsEventsManager.sendEvent(
                GlobalErrorsEvent.Unknown,
                e,
                mapOf("messageTracker" to "GetRequestedAdsUseCase -> Exception",
                    "exception" to e.stackTraceToString())
            )

            GetRequestedAdsResult.RecoverableError(e)
        }
    }

    private fun unrecoverableError(idList: List<String>): GetRequestedAdsResult {
        // Each requested ID becomes both key and value, so duplicate IDs collapse into one entry.
        CoreContainer.getInstance().globalErrorsEventsManager.sendEvent(
            GlobalErrorsEvent.None,
            null,
            idList.associateWith { it }.plus(
                "messageTracker" to "GetRequestedAdsUseCase -> GetRequestedAdsResult -> UnrecoverableError"
            )
        )

        return GetRequestedAdsResult.UnrecoverableError
    }
}
