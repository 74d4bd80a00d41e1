/*
 * Fetches a user's wallet history through the repository and gives the caller a mapped model
 * rather than the raw DTO. The private callback adapts the repository's nullable-DTO result: a
 * present body is converted with toModel, a missing body or a throwing conversion becomes a
 * failure, and repository failures pass through unchanged.
 */
package app.usecase

import app.wallet.tordanex.WalletRepository
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.models.ModelWalletHistory

class GetWalletHistoryUseCase(private val walletRepository: WalletRepository) {

    fun getWalletHistory(
        userId: String,
        clearCache: Boolean,
        coroutineScope: CoroutineScope,
        completion: (Result<ModelWalletHistory>) -> Unit
    ) {
        // The completion is wrapped so callers never receive a null or a DTO.
        walletRepository.fetchHistory(userId, clearCache, coroutineScope, WalletHistoryCallback(completion))
    }

    private class WalletHistoryCallback(
        private val completion: (Result<ModelWalletHistory>) -> Unit
    ) : (Result<WalletHistoryDTO?>) -> Unit {
        override fun invoke(result: Result<WalletHistoryDTO?>) {
            result
                .onSuccess { dto ->
                    // A reply without a body reaches the caller as a failure.
                    completion(runCatching { requireNotNull(dto).toModel() })
                }
                .
                onFailure { throwable ->
                    completion(Result.failure(throwable))
                }
        }
    }
}
