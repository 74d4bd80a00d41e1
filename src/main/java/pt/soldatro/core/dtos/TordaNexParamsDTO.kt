/*
 * Nullable strings such as address, entity, nif, reference and pdfUrl, which toModel converts into
 * ModelTordaNexParams.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelTordaNexParams
import pt.soldatro.legacy.models.DataModel

@Keep
interface TordaNexParamsDTO : DataModel {
    val address: String?

    val entity: String?

    val name: String?

    val nif: String?

    val number: String?

    val pdfUrl: String?

    val reference: String?

    fun toModel(): ModelTordaNexParams
}
