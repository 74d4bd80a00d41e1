/*
 * Sends a TordaNex coin payment request for a user through the wallet repository and relays the
 * checkout model or the error to the caller's completion.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.wallet.WalletRepository
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

class PayCoinsUseCase(
  private val walletRepository: WalletRepository
) {
  fun execute(
    userId: String,
    paymentRequestModel: TordaNexPaymentRequestModel,
    completion: (Result<TordaNexCheckoutApiModel>) -> Unit
  ) {
    walletRepository.tordaNex(
      userId,
      paymentRequestModel
    ) {
      // A Result is either success or failure, so exactly one branch calls completion; success
      // rewraps the same value, and failure rewraps the same exception.
      if (it.isSuccess) {
        completion(Result.success(it.getOrThrow()))
      }
      it.exceptionOrNull()?.also {
        completion(Result.failure<Nothing>(it))
      }
    }
  }
}
