/*
 * Defines the two parcelable outcomes of checking receipt input: per-field error flags for name
 * and nif, or a filled ModelReceiptInfo on success.
 */
package pt.soldatro.buyoptionsshared.viewmodels.editreceipt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.ModelReceiptInfo

sealed class EditReceiptAction: Parcelable {
    @Parcelize
    data class Errors(
        val nameError: Boolean,
        val nifError: Boolean
    ): EditReceiptAction()

    @Parcelize
    data class Success(val receipt: ModelReceiptInfo): EditReceiptAction()
}
