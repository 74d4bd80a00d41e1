package app.usecase

import app.wallet.tordanex.WalletRepository
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.dtos.WalletPendingDTO

class GetPendingWalletUseCase(private val walletRepository: WalletRepository) {

    fun getPendingWallet(
        userId: String,
        coroutineScope: CoroutineScope,
        completion: (Result<WalletPendingDTO>) -> Unit
    ) {
        // The completion is forwarded directly, so callers receive the DTO rather than a mapped
        // model.
        walletRepository.fetchPendingWallet(userId, coroutineScope, completion)
    }
}
