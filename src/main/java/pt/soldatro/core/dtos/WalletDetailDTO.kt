/*
 * Header, items and params, each nullable, turned into ModelWalletDetail by toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelWalletDetail
import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletDetailDTO : DataModel {
    val header: TordaNexHeaderDTO?

    val items: List<TordaNexItemsDTO>?

    val params: TordaNexParamsDTO?

    var paymentMethod: String?

    fun toModel(): ModelWalletDetail
}
