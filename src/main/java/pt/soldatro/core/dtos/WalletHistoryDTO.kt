/*
 * A wallet's credit history as an optional list of detail entries, converted by toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelWalletHistory
import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletHistoryDTO : DataModel {
    val creditOverview: List<WalletHistoryDetailDTO>?

    fun toModel(): ModelWalletHistory
}
