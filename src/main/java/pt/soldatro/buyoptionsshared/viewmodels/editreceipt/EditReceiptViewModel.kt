/*
 * Checks receipt name and nif input and publishes the outcome as an EditReceiptAction on a shared
 * flow that observers collect.
 */
package pt.soldatro.buyoptionsshared.viewmodels.editreceipt

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import pt.soldatro.buyoptionsshared.models.ModelReceiptInfo
import pt.soldatro.global.core.expectations.ViewModel

class EditReceiptViewModel(): ViewModel() {
    /**
     * MutableSharedFlow() has no replay or buffer, so an emitted action is dropped when nobody is
     * collecting, and emit suspends until every active collector takes it.
     */
    private val mutableActions: MutableSharedFlow<EditReceiptAction> = MutableSharedFlow()
    val actions: SharedFlow<EditReceiptAction> = mutableActions
    private val identifierPattern by lazy {
        Regex("[0-9]{9}")
    }

    private suspend fun validateInput(nameError: Boolean, nifError: Boolean, name: String?, nif: String?) {
        if (!nameError && !nifError) {
            val receipt = ModelReceiptInfo()
            receipt.name = name
            // A nif that is not a whole number, or is too large for Int (for example
            // "12345678901"), is stored as null.
            receipt.nif = nif?.toIntOrNull()
            mutableActions.emit(EditReceiptAction.Success(receipt))
        } else {
            mutableActions.emit(EditReceiptAction.Errors(nameError, nifError))
        }
    }

    companion object

    object Factory
}
