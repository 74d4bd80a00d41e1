/*
 * Loads a user's payment history from the wallet repository, passing preventCache through, and
 * maps it to ModelWalletHistory; any exception from loading or mapping yields null.
 */
package pt.soldatro.buyoptionsshared.usecases

import pt.soldatro.tordanex.repositories.WalletRepository
import pt.soldatro.buyoptionsshared.models.ModelWalletHistory
import pt.soldatro.buyoptionsshared.models.toModelWalletHistory

class GetPaymentsHistoryUseCase(
    private val walletRepository: WalletRepository
) {

    suspend fun getPaymentsHistory(
        userId: String,
        preventCache: Boolean
    ): ModelWalletHistory? = try {
        walletRepository.getPaymentsHistory(userId, preventCache).toModelWalletHistory()
    } catch (e: Exception) {
        null
    }

}
