/*
 * Every field is nullable, so toModel has to build ModelPhoneNumber from whichever fields are
 * present.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelPhoneNumber
import pt.soldatro.legacy.models.DataModel

@Keep
interface PhoneNumberDTO : DataModel {
    val caption: String?

    val label: String?

    val sms: Boolean?

    val value: String?

    fun toModel(): ModelPhoneNumber
}
