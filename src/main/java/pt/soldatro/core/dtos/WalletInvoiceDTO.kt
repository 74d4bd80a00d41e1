/*
 * Past payments as an optional list of WalletDetailDTO, converted by toModel into
 * ModelWalletInvoice.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelWalletInvoice
import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletInvoiceDTO : DataModel {
    val previousPayments: List<WalletDetailDTO>?

    fun toModel(): ModelWalletInvoice
}
