/*
 * Account fields, nearly all nullable. Unlike most DTOs here, it has no toModel.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.legacy.models.DataModel
import pt.soldatro.legacy.models.submodels.RegionNode

@Keep
interface UpdateAccountDTO : DataModel {
    val ami: String?

    val name: String?

    val locations: Array<RegionNode>?

    val notifications: String

    val password: String?

    val phone: String?

    val phoneHidden: Boolean?

    val professional: Boolean?

    val taxIdentifier: String?
}
