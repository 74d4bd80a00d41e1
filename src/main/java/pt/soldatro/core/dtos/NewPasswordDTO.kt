/*
 * Request contract carrying a single non-null password string.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.legacy.models.DataModel

@Keep
interface NewPasswordDTO : DataModel {
    val password: String
}
