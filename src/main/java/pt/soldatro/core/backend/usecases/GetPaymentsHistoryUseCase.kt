/*
 * Fetches a user's payment history from the wallet repository within the caller's coroutine scope,
 * optionally bypassing cache, and converts a successful result into a ModelWalletHistory.
 */
package pt.soldatro.core.backend.usecases

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.wallet.WalletRepository
import pt.soldatro.core.models.ModelWalletHistory

class GetPaymentsHistoryUseCase(
  private val walletRepository: WalletRepository
) {
  fun execute(
    userId: String,
    preventCache: Boolean,
    coroutineScope: CoroutineScope,
    completion: (Result<ModelWalletHistory>) -> Unit
  ) {
    walletRepository.getPaymentsHistory(
      userId = userId,
      preventCache = preventCache,
      coroutineScope = coroutineScope
    ) {
      // A Result is either success or failure, so only one branch runs; success is mapped with
      // toModel() and failure forwards the same exception.
      if (it.isSuccess) {
        completion(Result.success(it.getOrThrow().toModel()))
      }
      it.exceptionOrNull()?.also {
        completion(Result.failure<Nothing>(it))
      }
    }
  }
}
