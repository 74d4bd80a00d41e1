package app.usecase

import app.wallet.tordanex.WalletRepository
import pt.soldatro.core.dtos.WalletOverviewDTO

class GetWalletOverviewUseCase(
    private val walletRepository: WalletRepository
) {
    fun getWalletOverview(
        userId: String,
        completion: (Result<WalletOverviewDTO>) -> Unit
    ) {
        // Unlike the other wallet calls, the caller passes no coroutine scope.
        // A reply without a body reaches the caller as a failure.
        walletRepository.fetchOverview(userId) { result -> completion(result.mapCatching { requireNotNull(it) }) }
    }
}
