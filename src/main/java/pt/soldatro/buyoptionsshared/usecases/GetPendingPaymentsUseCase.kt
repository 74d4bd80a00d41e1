/*
 * Loads a user's pending payments from the wallet repository and maps them to ModelWalletPending;
 * it takes no cache flag, and any exception yields null.
 */
package pt.soldatro.buyoptionsshared.usecases

import pt.soldatro.tordanex.repositories.WalletRepository
import pt.soldatro.buyoptionsshared.models.ModelWalletPending
import pt.soldatro.buyoptionsshared.models.toModelWalletPending

class GetPendingPaymentsUseCase(
    private val walletRepository: WalletRepository
) {

    suspend fun getPendingPayments(userId: String): ModelWalletPending? = try {
        walletRepository.getPendingPayments(userId).toModelWalletPending()
    } catch (e: Exception) {
        null
    }

}
