package app.belmenex

import account.tordanex.TordaNexRepository
import account.tordanex.buyCoinPacksAwait
import account.tordanex.cancelOrderAwait
import account.tordanex.submitPacksAwait
import kotlinx.coroutines.coroutineScope

/**
 * Submits buy options selections and processes coin pack purchases.
 */
class TordaNexSubmitter(private val tordaNexRepository: TordaNexRepository) {

    /**
     * Submits the selected buy options and optionally processes a coin purchase.
     *
     * @param selectedOrderItems The IDs of the selected order items
     * @param selectedPacks The IDs of the selected packs
     * @param emailToken The user's email token
     * @param promoCode The promo code passed along with the pack purchase
     * @return The purchase result, or (0, 0) when no packs were selected
     */
    suspend fun submitSelections(
        selectedOrderItems: List<Int>,
        selectedPacks: List<String>,
        emailToken: String,
        promoCode: String,
    ): Pair<Int, Int> =
        coroutineScope {
            // Pack submission and coin purchase both use this orderId. A null orderId throws
            // before anything is submitted.
            val cancelOrder = cancelOrderAwait(tordaNexRepository, emailToken, true)
            val orderId = requireNotNull(cancelOrder.orderId).toInt()

            var hasSelections = false

            if (selectedOrderItems.isNotEmpty()) {
                // Order items are submitted before any coin purchase on the same order.
                submitPacksAwait(tordaNexRepository, emailToken, orderId, selectedOrderItems)
                hasSelections = true
            }

            // Handle coin purchase if packs are selected
            val purchaseResult = if (selectedPacks.isNotEmpty()) {
                buyCoinPacksAwait(
                    tordaNexRepository,
                    emailToken,
                    orderId,
                    selectedPacks,
                    promoCode,
                )
            } else null

            // Complete order if we have any selections
            if (hasSelections || purchaseResult != null) {
                // Runs only after at least one of the two steps. With both lists empty, the cancel
                // call is the only repository call made here.
                tordaNexRepository.completeOrder(
                    emailToken,
                )
            }

            // Return purchase result or (0,0) if no purchase was made
            purchaseResult ?: Pair(0, 0)
        }
}
