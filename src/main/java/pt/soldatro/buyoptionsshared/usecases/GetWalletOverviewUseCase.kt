package pt.soldatro.buyoptionsshared.usecases

import pt.soldatro.tordanex.repositories.WalletRepository
import pt.soldatro.buyoptionsshared.models.ModelWalletOverview
import pt.soldatro.buyoptionsshared.models.toModelWalletOverview

class GetWalletOverviewUseCase(
    private val walletRepository: WalletRepository,
) {
    /*
    Gets the wallet overview from TordaNex services and parses it to a product model
     */
    suspend fun execute(
        userId: String,
    ): ModelWalletOverview? {
        // Any exception from the request or the mapping becomes null, so callers only see that it
        // failed.
        return try {
            walletRepository.getWallet(
                userId = userId,
            ).toModelWalletOverview()
        } catch (e: Exception) {
            null
        }
    }
}
