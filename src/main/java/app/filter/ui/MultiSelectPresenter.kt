/*
 * Shows a multiple-choice filter parameter as a row whose value is the comma-joined labels of the
 * chosen options, and edits it in a multi-choice dialog that opens on each click. bindState turns
 * the definition's valueList into a label array, a checked-flag array and an ordered list of the
 * selected indices that match the stored value's keys. showDialog copies the flags and indices so
 * Cancel or a dismissal can restore them, while Select builds a new MultiParameterValue from the
 * indices, updates the row and notifies the listener. bindState runs on the first getView call,
 * which also attaches the click listener, so the lateinit fields are set before any click.
 */
package app.filter.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.filter.view.ValueRowComponent
import app.parameter.ParameterChangeListener
import com.oblera.scm.nextgenapp.R
import java.util.LinkedList
import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.MultiParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.utils.Utils

class MultiSelectPresenter(
    view: ValueRowComponent,
    state: ParameterState,
    listener: ParameterChangeListener?
) : ClickablePresenter(view, state, listener) {


    /**
     * Holds one flag per option in valueList order and is passed to the dialog as its checked
     * state.
     */
    private var currentSelection: BooleanArray = BooleanArray(0)
    private lateinit var previousSelection: BooleanArray
    private var currentValue: MultiParameterValue? = null
    private var newValue: MultiParameterValue? = null
    private lateinit var multiDefinition: MultipleSelectionFilterParamMapElementEntity
    private var labelList: Array<String> = emptyArray()
    /**
     * Holds the chosen option indices in the order they were ticked; this order sets both the key
     * order of the new value and the label order shown in the row.
     */
    private lateinit var currentSelectedItems: MutableList<Int>
    private lateinit var previousSelectedItems: MutableList<Int>

    private fun showDialog() {
        // Copied element by element so the snapshot stays separate from the array given to the
        // dialog.
        previousSelection = BooleanArray(currentSelection.size)
        for (i in currentSelection.indices) {
            previousSelection[i] = currentSelection[i]
        }
        previousSelectedItems = ArrayList(currentSelectedItems)
        val inflater = getView().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val headerView = inflater.inflate(R.layout.filter_select_dialog_header, null) as TextView
        headerView.text = multiDefinition.labelWithRequirementIndicator
        val builder = AlertDialog.Builder(getView().context,pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setCustomTitle(headerView)
            .setMultiChoiceItems(
                labelList, currentSelection
            ) { dialog: DialogInterface?, whichButton: Int, isChecked: Boolean ->
                if (isChecked) {
                    // Stops an index from being added twice, which would repeat its key and label.
                    if (!currentSelectedItems.contains(whichButton)) {
                        currentSelectedItems.add(whichButton)
                    }
                } else {
                    if (currentSelectedItems.contains(whichButton)) {
                        // Here remove takes the element, so it drops that index value rather than
                        // the item at that position.
                        currentSelectedItems.remove(whichButton)
                    }
                }
            }
            .setPositiveButton(
                pt.soldatro.common.R.string.button_select
            ) { dialog, whichButton ->
                val count = currentSelectedItems.size
                val keyList: MutableList<String> = ArrayList(count)
                val builder = StringBuilder()
                if (multiDefinition.valueList != null) {
                    // For example, ticking option 2 and then option 0 gives the keys of option 2
                    // and option 0 in that order, and the row text "label 2, label 0".
                    for (i in 0 until count) {
                        val index = currentSelectedItems[i]
                        val value = multiDefinition.valueList[index]!!
                        keyList.add(value.key)
                        if (i != 0) {
                            builder.append(", ")
                        }
                        builder.append(value.label)
                    }
                }
                // With nothing selected, the row value is cleared to null rather than set to an
                // empty string.
                if (count == 0) {
                    getView().value = null
                } else {
                    getView().value = builder.toString()
                }
                newValue = MultiParameterValue(keyList)
                // The listener hears only about real changes, but currentValue is updated either
                // way, so the next comparison starts from this result.
                if (newValue != currentValue) {
                    getListener()?.onParameterChanged(state.definition, newValue, currentValue)
                }
                currentValue = newValue
                dialog.dismiss()
            }
            .setNegativeButton(
                R.string.button_cancel
            ) { dialog, whichButton ->
                currentSelection = previousSelection
                currentSelectedItems = previousSelectedItems
                dialog.dismiss()
            }
            .setOnCancelListener { dialog ->
                currentSelection = previousSelection
                currentSelectedItems = previousSelectedItems
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
        Utils.stripHoloDialogBar(dialog)
        // Style the dialog buttons explicitly below API 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            positiveBtn.setBackgroundResource(pt.soldatro.common.R.drawable.standalone_button_selector)
            negativeBtn.setBackgroundResource(pt.soldatro.common.R.drawable.standalone_button_selector)
            positiveBtn.setTextColor(
                ContextCompat.getColor(
                    getView().context,
                    pt.soldatro.core.R.color.cj_bbase_white
                )
            )
            negativeBtn.setTextColor(
                ContextCompat.getColor(
                    getView().context,
                    pt.soldatro.core.R.color.cj_bbase_white
                )
            )
        }
    }

    override fun bindState(state: ParameterState) {
        val root = state.definition
        getView().title = root.label
        // Reset on every bind so indices from an earlier state do not carry over.
        currentSelectedItems = LinkedList()
        // The cast throws if the definition is any other entity type.
        multiDefinition = state.definition as MultipleSelectionFilterParamMapElementEntity
        if (multiDefinition.valueList != null) {
            val valuesCount = multiDefinition.valueList.size
            // A value of another type becomes null here, which leaves every flag false and the row
            // text unchanged.
            currentValue = state.values as? MultiParameterValue
            currentSelection = BooleanArray(valuesCount)
            if (currentValue != null) {
                val multiParameterValue: MultiParameterValue = currentValue!!
                val mb = StringBuilder()
                for (i in 0 until multiParameterValue.value.size) {
                    val key = multiParameterValue.value[i]
                    // Each stored key is matched against the options in order; a key with no
                    // matching option is skipped, and break keeps only the first match.
                    for (j in 0 until valuesCount) {
                        if (multiDefinition.valueList[j].key == key) {
                            currentSelection[j] = true
                            // The separator goes before every label except the first.
                            if (currentSelectedItems.size > 0) {
                                mb.append(", ")
                            }
                            currentSelectedItems.add(j)
                            mb.append(multiDefinition.valueList[j].label)
                            break
                        }
                    }
                }
                if (currentSelectedItems.size > 0) {
                    getView().value = mb.toString()
                } else {
                    getView().value = null
                }
            }
            // Labels keep valueList order so that dialog positions line up with currentSelection
            // and the stored indices.
            val valueStrings = ArrayList<String>(multiDefinition.valueList.size)
            for (obj in multiDefinition.valueList) {
                valueStrings.add(obj.label)
            }
            labelList = valueStrings.toTypedArray()
        }
    }

    override fun onClick(view: View?) {
        showDialog()
    }
}
