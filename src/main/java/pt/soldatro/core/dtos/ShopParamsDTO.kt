/*
 * A partner shop's parameters, each a nullable string: names, nif, parent partner id, address,
 * description, images and website; toModel builds ModelShopParams from them.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelShopParams
import pt.soldatro.legacy.models.DataModel

@Keep
interface ShopParamsDTO : DataModel {
    val firstApprovedAd: String?

    val name: String?

    val nif: String?

    val partnerParentId: String?

    val profileImage: String?

    val shopAddress: String?

    val shopDescription: String?

    val shopImage: String?

    val shopName: String?

    val shopWebsite: String?

    fun toModel(): ModelShopParams
}
