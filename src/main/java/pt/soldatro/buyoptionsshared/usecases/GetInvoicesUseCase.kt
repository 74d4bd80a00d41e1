/*
 * Loads a user's invoices from the wallet repository and converts them to ModelWalletInvoice,
 * returning null instead of throwing when either the fetch or the mapping fails.
 */
package pt.soldatro.buyoptionsshared.usecases

import pt.soldatro.tordanex.repositories.WalletRepository
import pt.soldatro.buyoptionsshared.models.ModelWalletInvoice
import pt.soldatro.buyoptionsshared.models.toModelWalletInvoice

class GetInvoicesUseCase(
    private val walletRepository: WalletRepository
) {

    suspend fun getInvoices(
        userId: String,
        preventCache: Boolean
    ): ModelWalletInvoice? = try {
        walletRepository.getInvoices(userId, preventCache).toModelWalletInvoice()
    } catch (e: Exception) {
        null
    }

}
