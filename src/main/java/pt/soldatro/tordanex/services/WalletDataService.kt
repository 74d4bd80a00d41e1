package pt.soldatro.tordanex.services

import pt.soldatro.tordanex.services.api.TordaNexPaymentRequestApiDTO
import pt.soldatro.tordanex.services.api.TordaNexWalletDeleteResponseApiDTO
import pt.soldatro.tordanex.services.api.TordaNexWalletMethodsResponseApiDTO
import pt.soldatro.tordanex.services.api.TordaNexWalletResponseApiDTO
import pt.soldatro.tordanex.services.api.TordaNexWalletStatusResponseApiDTO

/**
 * Every method takes newApiFt; payWithWallet returns Unit, while the others return response DTOs.
 */
interface WalletDataService {
    suspend fun getWallet(userId: String, newApiFt: Boolean): TordaNexWalletResponseApiDTO
    suspend fun getWalletStatus(userId: String, newApiFt: Boolean): TordaNexWalletStatusResponseApiDTO
    suspend fun payWithWallet(userId: String, paymentRequestModel: TordaNexPaymentRequestApiDTO, newApiFt: Boolean)
    suspend fun getWalletPaymentMethods(userId: String, newApiFt: Boolean): TordaNexWalletMethodsResponseApiDTO
    suspend fun deleteWallet(userId: String, newApiFt: Boolean): TordaNexWalletDeleteResponseApiDTO
}
