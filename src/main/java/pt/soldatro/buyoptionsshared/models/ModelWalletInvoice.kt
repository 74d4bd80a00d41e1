/*
 * Holds an invoice as the list of previous payment details.
 */
package pt.soldatro.buyoptionsshared.models

class ModelWalletInvoice(
    val previousPayments: List<ModelWalletDetail>
)
