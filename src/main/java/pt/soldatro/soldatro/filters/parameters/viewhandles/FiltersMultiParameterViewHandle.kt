/*
 * Shows a filter parameter as a picker that opens a multi-choice dialog and reports the chosen
 * keys as a MultiParameterValue. bindState must run before the first click, because it sets the
 * lateinit definition and index list. It also reads the definition's value list, marks the entries
 * whose keys appear in the stored value, and fills the label array and picker text. A click
 * snapshots the selection, and each dialog toggle then updates both the flag array and the ordered
 * index list. Confirming turns the indices into keys and a comma-joined label and tells the
 * listener when the value differs; cancelling restores the snapshot.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import java.util.LinkedList
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.soldatro.views.filters.FiltersPickerView
import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.MultiParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.utils.Utils

class FiltersMultiParameterViewHandle(
    view: FiltersPickerView,
    state: ParameterState,
    parameterChangeListener: ParameterChangeListener?
) : FiltersClickViewHandle(view, state, parameterChangeListener) {
    /**
     * Entry labels in value-list order, so each dialog row position is also a value-list index.
     */
    private var labelList: Array<String> = emptyArray()
    /**
     * One checked flag per value-list entry, handed to the dialog, which writes each toggle into
     * this same array.
     */
    private var currentSelection: BooleanArray = BooleanArray(0)
    /**
     * Checked indices in the order they were selected, without duplicates; this order sets the
     * order of keys and labels on confirm.
     */
    private lateinit var currentSelectedItems: MutableList<Int>
    /**
     * Copies taken each time the dialog opens and put back when it is cancelled or dismissed
     * without confirming.
     */
    private lateinit var previousSelection: BooleanArray
    private lateinit var previousSelectedItems: MutableList<Int>
    private lateinit var multiDefinition: MultipleSelectionFilterParamMapElementEntity
    /**
     * Last value read from the bound state or sent to the listener; it becomes the old value in
     * the next change event.
     */
    private var committedValue: MultiParameterValue? = null
    private var pendingValue: MultiParameterValue? = null

    private fun showSelectionDialog() {
        // Copied rather than aliased because the dialog writes into currentSelection while the
        // user toggles rows, and the copy must keep the state from before opening.
        previousSelection = BooleanArray(currentSelection.size)
        for (i in currentSelection.indices) {
            previousSelection[i] = currentSelection[i]
        }
        previousSelectedItems = java.util.ArrayList(currentSelectedItems)
        val inflater =
            pickerView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val title =
            inflater.inflate(R.layout.filter_select_dialog_header, null) as TextView
        title.text = multiDefinition.labelWithRequirementIndicator
        val dialog = AlertDialog.Builder(
            pickerView.context,
            pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setCustomTitle(title)
            .setMultiChoiceItems(
                labelList,
                currentSelection
            ) { di: DialogInterface, which: Int, isChecked: Boolean ->
                onItemChecked(
                    di,
                    which,
                    isChecked
                )
            }
            .setPositiveButton(
                pt.soldatro.common.R.string.button_select
            ) { di: DialogInterface?, whichButton: Int -> onSelectConfirmed(di, whichButton) }
            .setNegativeButton(
                R.string.button_cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface?, id: Int ->
                    this.onNegativeClick(dialog, id)
                })
            .setOnCancelListener { dialog: DialogInterface? ->
                onDismissed(
                    dialog
                )
            }
            .create()
        dialog.show()
        Utils.stripHoloDialogBar(dialog)
    }

    private fun onItemChecked(di: DialogInterface?, which: Int, isChecked: Boolean) {
        if (isChecked) {
            // Guards against adding an index twice if the same row reports checked again.
            if (!currentSelectedItems!!.contains(which)) {
                currentSelectedItems.add(which)
            }

        } else {
            if (currentSelectedItems!!.contains(which)) {
                // On a MutableList<Int> this removes the index value itself, not the element at
                // that position.
                currentSelectedItems.remove(which)
            }
        }
    }

    private fun onSelectConfirmed(di: DialogInterface?, whichButton: Int) {
        val len = currentSelectedItems?.size ?: 0
        val items: MutableList<String> = ArrayList(len)
        
        val labelBuilder = StringBuilder()
        val multiVal = multiDefinition
        // Positions index into valueList, so picking row 2 then row 0 yields keys [key2, key0] and
        // the label "label2, label0".
        if (multiVal.valueList != null) for (i in 0..<len) {
            val position = currentSelectedItems[i]!!
            val strValue = multiVal.valueList[position]

            items.add(strValue.key)
            if (i != 0) {
                labelBuilder.append(", ")
            }
            labelBuilder.append(strValue.label)
        }

        // An empty selection clears the picker text instead of showing an empty string.
        if (len == 0) {
            pickerView.value = null
        } else {
            pickerView.value = labelBuilder.toString()
        }

        pendingValue = MultiParameterValue(items)

        // The listener fires only when the new value is unequal to the committed one, but
        // committedValue is replaced either way.
        if (pendingValue != committedValue) {
            listener?.onParameterChanged(state.definition, pendingValue, committedValue)
        }
        committedValue = pendingValue
        di!!.dismiss()
    }

    private fun onNegativeClick(dialog: DialogInterface?, id: Int) {
        // Rolls back the toggles the dialog wrote into the array and list; the next opening copies
        // these again, so the dialog never shares them with the new snapshot.
        currentSelection = previousSelection
        currentSelectedItems = previousSelectedItems
        dialog!!.dismiss()
    }

    private fun onDismissed(dialog: DialogInterface?) {
        // Back press or an outside touch cancels the dialog and gets the same rollback as the
        // Cancel button.
        currentSelection = previousSelection
        currentSelectedItems = previousSelectedItems
        dialog!!.dismiss()
    }


    override fun bindState(state: ParameterState) {
        val def = state.definition
        pickerView.title = def.label

        // Rebuilt on every bind, so picks from an earlier binding do not carry over.
        currentSelectedItems = LinkedList()

        multiDefinition = state.definition as MultipleSelectionFilterParamMapElementEntity
        if (multiDefinition.valueList != null) {
            val multiLen = multiDefinition.valueList.size
            // A stored value of another type leaves committedValue null, so nothing is preselected
            // and the picker text is left as it was.
            committedValue = state.values as? MultiParameterValue
            currentSelection = BooleanArray(multiLen)
            if (committedValue != null) {
                val labelBuilder = StringBuilder()

                val preSelLen = committedValue!!.value.size
                for (i in 0..<preSelLen) {
                    // Stored keys with no match in the value list are skipped, and the first
                    // matching entry wins.
                    val preSel = committedValue!!.value[i] as String

                    // if the `preSel` exists in the `multiDefinition`, consider it selected
                    for (j in 0..<multiLen) {
                        if (multiDefinition.valueList[j].key == preSel) {
                            currentSelection[j] = true
                            // The separator goes before every matched label except the first.
                            if (currentSelectedItems.size > 0) {
                                labelBuilder.append(", ")
                            }
                            currentSelectedItems.add(j)
                            labelBuilder.append(multiDefinition.valueList[j].label)
                            break
                        }
                    }
                }

                if (currentSelectedItems.size > 0) {
                    pickerView.value = labelBuilder.toString()
                } else {
                    pickerView.value = null
                }
            }

            // Set only when the definition has a value list; otherwise labelList keeps its
            // previous contents, which are empty before any bind.
            labelList = multiDefinition.valueList.map { it.label }.toTypedArray()
        }
    }

    override fun onClick(v: View?) {
        showSelectionDialog()
    }
}
