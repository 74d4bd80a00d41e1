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
        // A reply without a body reaches the caller as a failure.
        walletRepository.fetchPending(userId, coroutineScope) { result -> completion(result.mapCatching { requireNotNull(it) }) }
    }
}
