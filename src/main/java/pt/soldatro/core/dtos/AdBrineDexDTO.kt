/*
 * Nullable logo, pixel, text and url strings of an ad, which toModel turns into a ModelBrineDex.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.legacy.models.DataModel

@Keep
interface AdBrineDexDTO : DataModel {
    val logo: String?

    val pixel: String?

    val text: String?

    val url: String?

    fun toModel(): ModelBrineDex
}
