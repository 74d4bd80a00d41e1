/*
 * Converts an in-app payment request to the API DTO, submits it for the user through the wallet
 * repository and maps the reply to a checkout model.
 */
package pt.soldatro.buyoptionsshared.usecases

import pt.soldatro.tordanex.repositories.WalletRepository
import pt.soldatro.buyoptionsshared.models.ModelTordaNexCheckout
import pt.soldatro.buyoptionsshared.models.ModelTordaNexPaymentRequest
import pt.soldatro.buyoptionsshared.models.toModelTordaNexCheckout

class PayCoinsUseCase(
    private val walletRepository: WalletRepository,
) {
    /*
    Pays for the coins packs with an in-app model and parses the checkout response
     */
    suspend fun execute(
        userId: String,
        paymentRequestModel: ModelTordaNexPaymentRequest
    ): ModelTordaNexCheckout? {
        return try {
            walletRepository.submitPayment(
                userId = userId,
                paymentRequestModel = paymentRequestModel.toApiDto()
            ).toModelTordaNexCheckout()
        } catch (e: Exception) {
            // Any exception from conversion, submission or mapping becomes null, which is the only
            // failure signal callers receive.
            null
        }
    }
}
