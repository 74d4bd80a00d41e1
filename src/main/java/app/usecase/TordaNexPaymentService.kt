/*
 * Runs a checkout for a user through the wallet repository and relays the result to the caller's
 * completion.
 */
package app.usecase

import app.wallet.tordanex.WalletRepository
import pt.soldatro.core.models.tordanex.request.TordaNexPaymentRequestModel
import pt.soldatro.core.models.tordanex.response.TordaNexCheckoutApiModel

class TordaNexPaymentService(private val walletRepository: WalletRepository) {

    fun purchase(
        userId: String,
        paymentRequestModel: TordaNexPaymentRequestModel,
        completion: (Result<TordaNexCheckoutApiModel>) -> Unit
    ) {
        // The value or exception is unwrapped and wrapped again in a new Result. Only one of the
        // two handlers runs per callback, so completion fires once each time the repository calls
        // back.
        walletRepository.checkout(userId, paymentRequestModel) {
            it.onSuccess {
                completion(Result.success(it))
            }
            it.onFailure {
                completion(Result.failure(it))
            }
        }
    }
}
