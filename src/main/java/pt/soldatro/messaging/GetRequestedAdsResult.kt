package pt.soldatro.messaging

/**
 * RecoverableError keeps the exception; UnrecoverableError carries no detail.
 */
sealed class GetRequestedAdsResult {
    class Success(private val ads: List<MessagingAdInfoDTO>) : GetRequestedAdsResult()
    class RecoverableError(private val errorMessage: Exception) : GetRequestedAdsResult()
    object UnrecoverableError : GetRequestedAdsResult()
}
