/*
 * A shop's schedule as one nullable string per weekday, Monday to Sunday; toModel builds
 * ModelShopSchedule from these seven values.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelShopSchedule
import pt.soldatro.legacy.models.DataModel

@Keep
interface ShopScheduleDTO : DataModel {
    val friday: String?

    val monday: String?

    val saturday: String?

    val sunday: String?

    val thursday: String?

    val tuesday: String?

    val wednesday: String?

    fun toModel(): ModelShopSchedule
}
