/*
 * Result of fetching ads by id: the ads, a failure that may be retried, or a response with no ads.
 */
package pt.soldatro.messaging

sealed class GetRequestedAdsResult {
    class Success(val ads: List<MessagingAdInfoDTO>) : GetRequestedAdsResult()
    class RecoverableError(val errorMessage: Exception) : GetRequestedAdsResult()
    object UnrecoverableError : GetRequestedAdsResult()
}
