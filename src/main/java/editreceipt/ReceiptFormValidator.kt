/*
 * Checks the receipt form's name and tax-number inputs, sets or clears an error on each, and
 * builds a ReceiptInfo only when both pass.
 */
package editreceipt

import androidx.lifecycle.ViewModel
import app.keyboard.nullIfBlank
import com.oblera.scm.nextgenapp.R
import java.util.regex.Pattern
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent

class ReceiptFormValidator : ViewModel() {

    private val nifPattern by lazy {
        Pattern.compile("[0-9]{9}")
    }

    /**
     * matches() needs the whole string to fit, so it takes exactly nine digits: "123456789"
     * passes, while "12345678" and "12345678a" fail; null gives false.
     */
    private fun isValidNif(value: String?) = value?.let {
        nifPattern.matcher(it).matches()
    } ?: false

    fun validate(
        nameComponent: CJTextInputComponent,
        nifComponent: CJTextInputComponent,
    ): ReceiptInfo? {
        val context = nameComponent.context
        // Both fields are checked before returning, so every error shows at once.
        var shouldAbortSubmission = false
        if (nameComponent.text?.nullIfBlank() == null) {
            nameComponent.error = context.getString(R.string.edit_receipt_name_field_error)
            shouldAbortSubmission = true
        } else {
            nameComponent.error = null
        }

        if (nifComponent.text?.nullIfBlank() == null || !isValidNif(nifComponent.text) ||
            nifComponent.text?.toIntOrNull() == null
        ) {
            nifComponent.error = context.getString(R.string.edit_receipt_nif_field_error)
            shouldAbortSubmission = true
        } else {
            nifComponent.error = null
        }

        return if (!shouldAbortSubmission) {
            ReceiptInfo().apply {
                name = nameComponent.text
                // Nine digits stay below Int's maximum, so "123456789" becomes 123456789.
                taxId = nifComponent.text?.toIntOrNull()
            }
        } else null
    }

    companion object
}
