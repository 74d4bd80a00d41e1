/*
 * Converts each previous payment through toModelWalletDetail; a null list from the API becomes an
 * empty list.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.WalletInvoiceApiDTO

fun WalletInvoiceApiDTO.toModelWalletInvoice(): ModelWalletInvoice {
    val previousPayments = previousPayments?.map { it.toModelWalletDetail() } ?: emptyList()

    return ModelWalletInvoice(previousPayments = previousPayments)
}
