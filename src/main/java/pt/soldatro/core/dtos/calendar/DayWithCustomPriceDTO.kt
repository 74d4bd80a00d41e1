/*
 * A day and its price, both nullable text, turned by toModel into a model that may itself be null.
 */
package pt.soldatro.core.dtos.calendar

import pt.soldatro.core.models.calendar.ModelDayWithCustomPrice
import pt.soldatro.legacy.models.DataModel

interface DayWithCustomPriceDTO : DataModel {
    val day: String?
    val price: String?
    fun toModel(): ModelDayWithCustomPrice?
}
