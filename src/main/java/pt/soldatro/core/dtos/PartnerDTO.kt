/*
 * Three non-null parts (contacts, params and schedule) that toModel turns into one ModelPartner.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelPartner
import pt.soldatro.legacy.models.DataModel

@Keep
interface PartnerDTO : DataModel {
    val shopContacts: List<PhoneDTO>

    val shopParams: ShopParamsDTO

    val shopSchedule: ShopScheduleDTO

    fun toModel(): ModelPartner
}
