/*
 * An ad's optional list of phone numbers; toModel folds them into one ModelAdPhoneNumber.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelAdPhoneNumber
import pt.soldatro.legacy.models.DataModel

@Keep
interface AdPhoneNumbersDTO : DataModel {
    val phones: List<PhoneNumberDTO>?

    fun toModel(): ModelAdPhoneNumber
}
