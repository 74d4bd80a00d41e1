/*
 * One credit history entry: accumulate, date, description and value are non-null strings, and only
 * items may be null; toModel builds ModelWalletHistoryDetail.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelWalletHistoryDetail
import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletHistoryDetailDTO : DataModel {
    val accumulate: String

    val date: String

    val description: String

    val items: String?

    val value: String

    fun toModel(): ModelWalletHistoryDetail
}
