/*
 * Converts a wallet detail API object into ModelWalletDetail and swaps each null part for a
 * fallback: an empty header and params via createEmpty, an empty item list, and an empty payment
 * method string.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.core.models.ModelTordaNexHeader
import pt.soldatro.core.models.ModelTordaNexParams
import pt.soldatro.tordanex.services.api.TordaNexItemsApiDTO
import pt.soldatro.tordanex.services.api.WalletDetailApiDTO

fun WalletDetailApiDTO.toModelWalletDetail(): ModelWalletDetail {

    val header = header?.toModelTordaNexHeader() ?: ModelTordaNexHeader.createEmpty()
    val params = params?.toModelTordaNexParams() ?: ModelTordaNexParams.createEmpty()
    // Items are converted one by one, and their order is kept.
    val items = items?.map(TordaNexItemsApiDTO::toModelTordaNexItems) ?: emptyList()
    val paymentMethod = paymentMethod ?: ""

    return ModelWalletDetail(
        header = header,
        params = params,
        items = items,
        paymentMethod = paymentMethod)
}
