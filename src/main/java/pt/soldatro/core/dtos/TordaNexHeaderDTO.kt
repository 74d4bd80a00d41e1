/*
 * Header fields, every one nullable, that toModel turns into ModelTordaNexHeader. Because date and
 * dueDate are plain text, they reach toModel unparsed.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelTordaNexHeader
import pt.soldatro.legacy.models.DataModel

@Keep
interface TordaNexHeaderDTO : DataModel {
    val date: String?

    val dueDate: String?

    val orderID: Int?

    val paymentType: String?

    val receiptSent: Boolean?

    val remainingCredits: Float?

    val state: String?

    val total: Float?

    fun toModel(): ModelTordaNexHeader
}
