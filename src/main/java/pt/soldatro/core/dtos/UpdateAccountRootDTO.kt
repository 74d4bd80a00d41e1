/*
 * Wraps the non-null account update under a single account field.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.legacy.models.DataModel

@Keep
interface UpdateAccountRootDTO : DataModel {
    val account: UpdateAccountDTO
}
