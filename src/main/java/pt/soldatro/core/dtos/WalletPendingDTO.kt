/*
 * Payments still pending, as an optional list of WalletDetailDTO, converted into
 * ModelWalletPending.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelWalletPending
import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletPendingDTO : DataModel {
    val pendingPayments: List<WalletDetailDTO>?

    fun toModel(): ModelWalletPending
}
