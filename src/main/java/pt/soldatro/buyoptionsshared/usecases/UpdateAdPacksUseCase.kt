/*
 * Adds plain and ad-linked coin packs to the order of the wallet keyed by the access token,
 * creating the wallet if needed, and reloads the order items when either add took place. The
 * result is the ad call's pair, or (0, 0) when no ad packs were given or that call returned null.
 */
package pt.soldatro.buyoptionsshared.usecases

import kotlinx.coroutines.coroutineScope
import pt.soldatro.tordanex.dtos.CoinsPackDTO
import pt.soldatro.tordanex.repositories.TordaNexRepository

class UpdateAdPacksUseCase(
    private val tordaNexRepository: TordaNexRepository
) {

    suspend fun execute(
        packsID: List<CoinsPackDTO>,
                              packsIDWithAd: List<CoinsPackDTO>,
                              accessToken: String,
                              adID: String
    ): Pair<Int, Int> {
        return coroutineScope {
            val wallet = tordaNexRepository.getOrCreateWallet(
                userId = accessToken, createIfNotExists = true
            )
            // Both add calls need this order ID; a null wallet or ID throws here, and nothing
            // catches it, so it reaches the caller.
            val cartId = requireNotNull(wallet?.orderID?.toInt())
            var addedPacks = false
            if (packsID.isNotEmpty()) {
                tordaNexRepository.addPacks(
                    userId = accessToken,
                    orderId = cartId,
                    packsIds = packsID.map { it.id }
                )
                addedPacks = true
            }
            var response: Pair<Int, Int>? = null
            if (packsIDWithAd.isNotEmpty()) {
                response = tordaNexRepository.addPacksWithAd(
                    userId = accessToken,
                    orderId = cartId,
                    packs = packsIDWithAd.map { it.id },
                    adId = adID
                )
            }
            // If no plain packs were added and the ad call returned null, the reload is skipped.
            if (addedPacks || response != null) tordaNexRepository.getOrderItems(
                userId = accessToken
            )
            if (response != null) {
                response
            } else Pair(0, 0)
        }
    }
}
