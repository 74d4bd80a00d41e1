/*
 * One item line with all fields nullable; only packLabel is var, so it can be set after
 * construction. toModel yields ModelTordaNexItems.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelTordaNexItems
import pt.soldatro.legacy.models.DataModel

@Keep
interface TordaNexItemsDTO : DataModel {
    val adUrl: String?

    val image: String?

    val listID: Int?

    val orderType: String?

    var packLabel: String?

    val price: Float?

    val timestamp: String?

    val title: String?

    fun toModel(): ModelTordaNexItems
}
