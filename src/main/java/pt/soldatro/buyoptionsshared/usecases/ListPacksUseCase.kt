/*
 * Fetches the user's cart from the repository and maps each entry to a coin pack model, returning
 * an empty list when the cart is null or any exception is thrown.
 */
package pt.soldatro.buyoptionsshared.usecases

import pt.soldatro.tordanex.repositories.TordaNexRepository
import pt.soldatro.buyoptionsshared.models.ModelCoinsPack
import pt.soldatro.buyoptionsshared.models.toModelCoinsPack

class ListPacksUseCase(
    private val tordaNexRepository: TordaNexRepository,
) {
    /*
    Gets the coin packs from TordaNex services and parses them to product models
     */
    suspend fun execute(
        userId: String,
    ): List<ModelCoinsPack> {
        return try {
            tordaNexRepository.getCart(
                userId = userId,
            )?.map {
                it.toModelCoinsPack()
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
