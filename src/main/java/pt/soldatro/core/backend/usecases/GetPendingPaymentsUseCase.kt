/*
 * Fetches pending wallet payments for a user within the caller's coroutine scope, handing the
 * caller's completion straight to the repository so the WalletPendingDTO result arrives unmapped.
 */
package pt.soldatro.core.backend.usecases

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.wallet.WalletRepository
import pt.soldatro.core.dtos.WalletPendingDTO

class GetPendingPaymentsUseCase(
  private val walletRepository: WalletRepository
) {
  fun execute(
    userId: String,
    coroutineScope: CoroutineScope,
    completion: (Result<WalletPendingDTO>) -> Unit
  ) {
    walletRepository.getPendingPayments(
      userId = userId,
      coroutineScope = coroutineScope,
      completion = completion
    )
  }
}
