/*
 * Nullable String-keyed maps: pack groups to PackModel, and pack short descriptions, short names
 * and pay methods to strings; toModel gathers them into ModelTordaNexAssets.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelTordaNexAssets
import pt.soldatro.core.models.tordanex.PackModel
import pt.soldatro.legacy.models.DataModel

@Keep
interface TordaNexAssetsDTO : DataModel {
    val packGroups: Map<String, PackModel>?

    val packShortDescriptions: Map<String, String>?

    val packShortNames: Map<String, String>?

    val payMethods: Map<String, String>?

    fun toModel(): ModelTordaNexAssets
}
