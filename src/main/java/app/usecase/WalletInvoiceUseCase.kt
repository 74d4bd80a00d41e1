package app.usecase

import app.wallet.tordanex.WalletRepository
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.dtos.WalletInvoiceDTO

class WalletInvoiceUseCase(
    private val walletRepository: WalletRepository
) {
    /**
     * Delegates unchanged; completion receives the repository's result.
     */
    fun fetchInvoice(userId: String, invalidateCache: Boolean, coroutineScope: CoroutineScope, completion: (Result<WalletInvoiceDTO>) -> Unit){
        // A reply without a body reaches the caller as a failure.
        walletRepository.fetchInvoice(userId, invalidateCache, coroutineScope) { result -> completion(result.mapCatching { requireNotNull(it) }) }
    }

}
