/*
 * Fields of a message to a partner; every field is required except phone.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.legacy.models.DataModel

@Keep
interface PartnerMessageDTO : DataModel {
    val user_id: String

    val cc: String

    val subject: String

    val body: String

    val name: String

    val phone: String?
}
