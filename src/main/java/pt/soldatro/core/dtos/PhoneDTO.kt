/*
 * A named phone number with its order, all non-null, turned into ModelPhone by toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelPhone
import pt.soldatro.legacy.models.DataModel

@Keep
interface PhoneDTO : DataModel {
    val phoneName: String

    val phoneNumber: String

    val phoneOrder: Int

    fun toModel(): ModelPhone
}
