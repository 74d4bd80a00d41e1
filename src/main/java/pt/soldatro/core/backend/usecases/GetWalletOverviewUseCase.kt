/*
 * Fetches wallet details for a user id, handing the caller's completion straight to the wallet
 * repository, which reports a WalletOverviewDTO result.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.wallet.WalletRepository
import pt.soldatro.core.dtos.WalletOverviewDTO

class GetWalletOverviewUseCase(
  private val walletRepository: WalletRepository
) {
  fun execute(userId: String, completion: (Result<WalletOverviewDTO>) -> Unit) {
    walletRepository.getWalletDetails(userId, completion)
  }
}
