/*
 * Applies pack changes to a user's shopping cart: it gets or creates the cart's order id, removes
 * packs, then adds packs against that order, and refreshes the cart count only when either step
 * ran. The steps run one after another, so a throwing repository call skips every later step.
 */
package pt.soldatro.core.backend.usecases.tordanex

import kotlinx.coroutines.coroutineScope
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.repositories.tordanex.awaitAddPacksToCart
import pt.soldatro.core.backend.repositories.tordanex.awaitShoppingCartId
import pt.soldatro.core.backend.repositories.tordanex.awaitRemovePacksFromCart

class UpdateAdPacksUseCase(private val tordaNexRepository: TordaNexRepository) {
    suspend fun execute(
        packsToRemove: List<Int>,
        packsToAdd: List<String>,
        userId: String,
        paymentId: String
    ): Pair<Int, Int> = coroutineScope {
        // A missing cart or order id throws before any cart change is made.
        val orderId = tordaNexRepository.awaitShoppingCartId(userId, createIfNotExists = true)?.orderId
            ?.toInt()
            ?: throw IllegalArgumentException("Required value was null.")

        // Removal counts as a change whenever the list is non-empty, whatever the repository did.
        val packsRemoved: Boolean = when {
            packsToRemove.isEmpty() -> false
            else -> {
                tordaNexRepository
                    .awaitRemovePacksFromCart(
                        packsIds = packsToRemove,
                        userId = userId,
                        orderId = orderId,
                    )
                true
            }
        }

        // With nothing to add the method returns (0, 0); for example, removing two packs alone
        // still refreshes the count but returns (0, 0).
        val addedResult: Pair<Int, Int>? = when {
            packsToAdd.isNotEmpty() -> tordaNexRepository.awaitAddPacksToCart(
                packs = packsToAdd,
                userId = userId,
                orderId = orderId,
                adId = paymentId
            )
            else -> null
        }

        // Only refresh the cart count when the cart was actually changed
        if (packsRemoved || addedResult != null) {
            tordaNexRepository.updateShoppingCartCount(userId)
        }

        return@coroutineScope addedResult ?: (0 to 0)
    }
}
