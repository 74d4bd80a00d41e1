/*
 * Binds a multiple-selection parameter to a picker view and edits it through a dialog of
 * checkboxes. bindState turns the stored key list into checked positions and a comma-joined label.
 * Each click snapshots the selection and then opens the dialog. There, onItemChecked keeps an
 * ordered list of checked positions and may undo a check that goes over the limit. Select turns
 * the positions into keys and tells the listener if the value changed, while Cancel or dismissing
 * restores the snapshot.
 */
package solranor.parameters.picker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.CategoryUsage
import pt.soldatro.legacy.config.ConfigContainer
import app.parameter.ParameterChangeListener
import com.google.android.material.snackbar.Snackbar
import com.oblera.scm.nextgenapp.R
import java.util.ArrayList
import java.util.LinkedList
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.MultiParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.utils.Utils

class MultiSelectFilterPresenter(
    view: SolraNorPickerView,
    state: ParameterState,
    listener: ParameterChangeListener?,
) : SolraNorPickerPresenter(view, state, listener) {

    private lateinit var multiDefinition: MultipleSelectionFilterParamMapElementEntity
    /**
     * Also serves as the dialog's checked-items array, which AlertDialog updates in place as boxes
     * are toggled; its indices match valueList.
     */
    private var currentSelection: BooleanArray = BooleanArray(0)
    /**
     * Labels in valueList order, shown as the dialog rows.
     */
    private var labelList: Array<String?> = emptyArray()
    /**
     * Copy taken before each dialog opens. It must be a copy because the dialog writes into
     * currentSelection directly.
     */
    private lateinit var previousSelection: BooleanArray
    /**
     * The value last bound from state or committed with Select, used to detect real changes.
     */
    private var lastValue: MultiParameterValue? = null
    private var pendingValue: MultiParameterValue? = null

    /**
     * Checked positions in the order the user checked them, which sets the order of the saved keys
     * and the label text.
     */
    private lateinit var currentSelectedItems: MutableList<Int>
    private lateinit var previousSelectedItems: MutableList<Int>
    /**
     * Maximum number of checked items when the limit applies; a third check is reverted.
     */
    private val limit = 2
    private var categoryKey: String? = null
    private var categoryType: CategoryUsage? = null

    private fun showSelectionDialog() {
        // Snapshot both the array and the ordered list so Cancel can undo every toggle made in
        // this dialog session.
        previousSelection = BooleanArray(currentSelection.size)
        for (i in currentSelection.indices) {
            previousSelection[i] = currentSelection[i]
        }
        previousSelectedItems = ArrayList(currentSelectedItems)
        val inflater = getView().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val titleView = inflater.inflate(R.layout.filter_select_dialog_header, null) as TextView
        titleView.text = multiDefinition.getLabelWithRequirementIndicator()
        val dialog: AlertDialog = AlertDialog.Builder(
            getView().context,
            pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setCustomTitle(titleView)
            .setMultiChoiceItems(
                labelList, currentSelection
            ) { di, position, isChecked -> onItemChecked(di, position, isChecked) }
            .setPositiveButton(
                pt.soldatro.common.R.string.button_select
            ) { dialog, which ->
                onPositiveClick(dialog, which)
            }
            .setNegativeButton(
                R.string.button_cancel
            ) { dialog, which -> onNegativeClick(dialog, which) }
            .setOnCancelListener {
                onCancelSelection(it)
            }
            .create()
        dialog.show()
        Utils.stripHoloDialogBar(dialog)

        /*
         * On API versions < 21 the dialog buttons are styled with the standalone button selector.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val posButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            posButton.setBackgroundResource(pt.soldatro.common.R.drawable.standalone_button_selector)
            negButton.setBackgroundResource(pt.soldatro.common.R.drawable.standalone_button_selector)
            posButton.setTextColor(ContextCompat.getColor(getView().context, pt.soldatro.core.R.color.cj_bbase_white))
            negButton.setTextColor(ContextCompat.getColor(getView().context, pt.soldatro.core.R.color.cj_bbase_white))
        }
    }

    /**
     * Keeps currentSelectedItems in step with each toggle, ignoring repeats, before applying the
     * limit check.
     */
    private fun onItemChecked(dialog: DialogInterface, position: Int, isChecked: Boolean) {
        if (isChecked) {
            if (!currentSelectedItems.contains(position)) {
                currentSelectedItems.add(position)
            }
        } else {
            if (currentSelectedItems.contains(position)) {
                currentSelectedItems.remove(position)
            }
        }
        if (ConfigContainer.getConfig().isSelectionLimitEnabled()) {
            // Undo the last check when the selection limit is exceeded
            if (isLimitReached(currentSelectedItems.size, limit, categoryType, categoryKey)) {
                // Reverting needs both the shared checked array and the list view row, or the
                // dialog and the model would disagree.
                currentSelection[position] = false
                currentSelectedItems.remove(position)
                val alertDialog = dialog as AlertDialog
                alertDialog.listView.setItemChecked(position, false)
                Snackbar.make(
                    alertDialog.listView,
                    pt.soldatro.common.R.string.dialog_feedback_limit_sub_categories,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Builds keys and label text by walking the checked positions in check order. For example,
     * checking row 3 and then row 0 gives keys [key3, key0] and the label "label3, label0".
     */
    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        // Clear any earlier validation error before the new value is applied.
        getState().setErrorMessage(null)
        getErrorView().errorMessage = null
        val selectionCount = currentSelectedItems.size
        val keyList = ArrayList<String>(selectionCount)
        val labelText = StringBuilder()
        if (multiDefinition.valueList != null) {
            for (i in 0 until selectionCount) {
                val index = currentSelectedItems[i]
                val valueItem = multiDefinition.valueList[index]
                keyList.add(valueItem.key)
                if (i != 0) {
                    labelText.append(", ")
                }
                labelText.append(valueItem.label)
            }
        }
        // No checked items clears the view's value instead of showing an empty string.
        if (selectionCount == 0) {
            getView().value = null
        } else {
            getView().value = labelText.toString()
        }
        pendingValue = MultiParameterValue(keyList)
        // Only a value that differs from lastValue under != is reported, with the old value passed
        // alongside the new one.
        if (pendingValue != lastValue) {
            getListener()?.onParameterChanged(getState().definition, pendingValue, lastValue)
        }
        lastValue = pendingValue
        dialog.dismiss()
    }

    /**
     * Restores the snapshots, dropping the toggles that the dialog wrote into the old arrays.
     */
    private fun onNegativeClick(di: DialogInterface, i: Int) {
        currentSelection = previousSelection
        currentSelectedItems = previousSelectedItems
        di.dismiss()
    }

    /**
     * Dismissing by back or outside touch is treated the same as Cancel.
     */
    private fun onCancelSelection(dialog: DialogInterface) {
        currentSelection = previousSelection
        currentSelectedItems = previousSelectedItems
        dialog.dismiss()
    }

    /**
     * True only when size goes over the limit, categoryKey is set, the usage is ad insertion, and
     * the configured verticals report the key as available or blocked. Any other case allows the
     * selection.
     */
    private fun isLimitReached(size: Int, limit: Int, categoryType: CategoryUsage?, categoryKey: String?): Boolean {
        if (size <= limit) return false

        return categoryKey?.let {
            categoryType == CategoryUsage.AD_INSERTION && ConfigContainer.getConfig().getVerticals().run {
                isAvailable(categoryKey) || isBlocked(categoryKey)
            }
        } ?: false
    }

    /**
     * Runs from the base class's getView on first access. It clears the ordered list and rebuilds
     * the selection from state.values.
     */
    override fun bindState(state: ParameterState) {
        val definition = state.definition
        getView().errorView.errorMessage = state.errorMessage
        getView().required = state.definition.required
        getView().title = definition.label

        currentSelectedItems = LinkedList()

        multiDefinition = state.definition as MultipleSelectionFilterParamMapElementEntity
        // With no valueList, lastValue stays unset and currentSelection and labelList stay empty.
        if (multiDefinition.valueList != null) {
            val listSize = multiDefinition.valueList.size
            // A value of another type leaves lastValue null, so nothing is pre-checked.
            lastValue = state.values as? MultiParameterValue
            currentSelection = BooleanArray(listSize)
            if (lastValue != null) {
                val labelText = StringBuilder()
                // Each stored key checks the first entry with that key, and keys with no match are
                // skipped. For example, stored ["b", "x"] against keys a, b, c gives checks
                // [false, true, false] and the label for b alone.
                for (i in lastValue!!.value.indices) {
                    val item = lastValue!!.value[i] as String
                    for (j in 0 until listSize) {
                        if (multiDefinition.valueList[j].key == item) {
                            currentSelection[j] = true
                            if (currentSelectedItems.size > 0) {
                                labelText.append(", ")
                            }
                            currentSelectedItems.add(j)
                            labelText.append(multiDefinition.valueList[j].label)
                            break
                        }
                    }
                }
                if (currentSelectedItems.size > 0) {
                    getView().value = labelText.toString()
                } else {
                    getView().value = null
                }
            }
            labelList = multiDefinition.valueList.map { it.label }.toTypedArray()
        }
    }

    override fun onClick(view: View?) {
        showSelectionDialog()
    }
}
