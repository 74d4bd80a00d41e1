/*
 * Declares the single suspend call that loads ads for a list of ids.
 */
package pt.soldatro.messaging

interface MessagingService {
    suspend fun fetchAdsByIds(idList: List<String>, newApiFt: Boolean): MessagingAdsResponseDTO
}
