/*
 * Forwards an invoice request for one user to the wallet repository, passing along preventCache,
 * the caller's coroutine scope and the completion unchanged.
 */
package pt.soldatro.core.backend.usecases

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.wallet.WalletRepository
import pt.soldatro.core.dtos.WalletInvoiceDTO

class GetInvoicesUseCase(
    private val walletRepository: WalletRepository,
) {

    fun getInvoices(
        userId: String,
        preventCache: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletInvoiceDTO>) -> Unit
    ) {
        walletRepository.getInvoices(userId, preventCache, coroutineScope, completion)
    }

}
