package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.wallet.WalletRepository

class GetWalletOverviewUseCase(
  private val walletRepository: WalletRepository
) {
  fun execute(userId: String, completion: (Result<*>) -> Unit) {
    // Whatever getWalletDetails returns is passed straight to completion without mapping.
    walletRepository.getWalletDetails(userId, completion)
  }
}
