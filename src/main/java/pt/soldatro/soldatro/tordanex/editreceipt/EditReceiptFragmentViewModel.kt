/*
 * Checks the name and NIF inputs, setting or clearing an error on each. It builds a ReceiptInfo
 * only when both pass. Both fields are always checked, so all errors appear at once rather than
 * one per tap.
 */
package pt.soldatro.soldatro.tordanex.editreceipt

import androidx.lifecycle.ViewModel
import com.oblera.scm.nextgenapp.R
import java.util.regex.Pattern
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.core.models.ReceiptInfo
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent

class EditReceiptFragmentViewModel : ViewModel() {

    /**
     * matches() needs the whole string to fit, so only exactly nine digits pass. The pattern is
     * compiled once per ViewModel, on first use.
     */
    private val identifierPattern by lazy { Pattern.compile("[0-9]{9}") }
    private fun matchesIdentifier(identifier: String?): Boolean {
        // A null identifier counts as not matching.
        return identifier?.let { identifierPattern.matcher(it).matches() } ?: false
    }

    fun validateReceipt(nameComponent: CJTextInputComponent, nifComponent: CJTextInputComponent): ReceiptInfo? {
        val context = nameComponent.context
        var error = false

        if (nameComponent.text?.nullIfBlank() == null) {
            nameComponent.setError(context.getString(R.string.edit_receipt_name_field_error))
            error = true
        } else {
            nameComponent.setError(null)
        }

        // Requires non-blank text, exactly nine digits and an Int value. For example, "123456789"
        // passes and "12345678" fails. The largest nine-digit value, 999999999, is below Int's
        // maximum, so conversion succeeds for any string the pattern accepts.
        if (nifComponent.text?.nullIfBlank() == null || !matchesIdentifier(nifComponent.text) || nifComponent.text?.toIntOrNull() == null) {
            nifComponent.setError(context.getString(R.string.edit_receipt_nif_field_error))
            error = true
        } else {
            nifComponent.setError(null)
        }

        return if (!error) {
            ReceiptInfo().apply {
                // The name is stored as typed; the blank check does not trim the saved value.
                name = nameComponent.text
                taxId = nifComponent.text?.toIntOrNull()
            }
        } else null
    }

    companion object
}
