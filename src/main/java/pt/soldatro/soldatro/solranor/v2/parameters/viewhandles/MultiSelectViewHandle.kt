/*
 * Drives a multi-select parameter. updateView maps the stored keys onto a checked-flag array and
 * an ordered index list. A click opens an AlertDialog whose checkboxes write into that array, and
 * confirming turns the ticked indices into a MultiParameterValue and a comma-joined summary. A
 * copy of both selection structures is taken before each dialog, so cancelling can put them back.
 * updateView must run before any click, because showDialog reads multiDefinition and
 * currentSelectedItems, which are lateinit.
 */
package pt.soldatro.soldatro.solranor.v2.parameters.viewhandles

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.oblera.scm.nextgenapp.R
import java.util.LinkedList
import pt.soldatro.common.R as CommonR
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.legacy.config.ConfigContainer
import pt.soldatro.legacy.config.ParameterPurpose
import pt.soldatro.legacy.data.entity.solranor.MultipleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.MultiParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.utils.Utils

class MultiSelectViewHandle : SolraNorViewHandle {

    constructor(
        view: SolraNorPickerView,
        state: ParameterState,
        parameterChangeListener: ParameterChangeListener?
    ) : super(view, state, parameterChangeListener)

    private lateinit var multiDefinition: MultipleSelectionFilterParamMapElementEntity
    private var labelList: Array<String> = emptyArray()
    /**
     * Passed to the dialog as its checked-items array; the dialog updates it in place as boxes are
     * ticked, so it reflects unconfirmed ticks too.
     */
    private var currentSelection: BooleanArray = BooleanArray(0)
    private lateinit var previousSelection: BooleanArray
    private var currentValue: MultiParameterValue? = null
    private var pendingValue: MultiParameterValue? = null

    /**
     * Holds indices into valueList in the order they were ticked; that order decides the order of
     * keys and labels written on confirm.
     */
    private lateinit var currentSelectedItems: MutableList<Int>
    private lateinit var previousSelectedItems: MutableList<Int>
    private var categoryCode: String? = null
    private var purpose: ParameterPurpose? = null
    /**
     * The number of ticked items above which onItemChecked may reject a new tick.
     */
    private val selectionLimit = 2

    private fun showDialog() {
        // Copies rather than shares the array, because the dialog keeps writing into
        // currentSelection; both cancel paths swap these copies back in.
        previousSelection = BooleanArray(currentSelection.size)
        System.arraycopy(currentSelection, 0, previousSelection, 0, currentSelection.size)
        previousSelectedItems = ArrayList(currentSelectedItems)

        val inflater = getView2().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val titleView = inflater.inflate(R.layout.filter_select_dialog_header, null) as TextView
        titleView.text = multiDefinition.labelWithRequirementIndicator

        val dialog = AlertDialog.Builder(getView2().context, CommonR.style.ThemeOverlay_App_MaterialAlertDialog)
            .setCustomTitle(titleView)
            .setMultiChoiceItems(labelList, currentSelection, this::onItemChecked)
            .setPositiveButton(CommonR.string.button_select, this::onSelectConfirmed)
            .setNegativeButton(R.string.button_cancel, this::onSelectCancelled)
            .setOnCancelListener(this::onDialogCancelled)
            .create()

        dialog.show()
        Utils.stripHoloDialogBar(dialog)
    }

    private fun onItemChecked(di: DialogInterface, i: Int, z: Boolean) {
        if (z) {
            // The contains checks keep an index from being listed twice.
            currentSelectedItems.run { if (!contains(i)) add(i) }
        } else {
            currentSelectedItems.run { if (contains(i)) remove(i) }
        }

        if (ConfigContainer.getConfig().isSelectionLimitEnabled()) {
            // With selectionLimit 2, ticking a third item gives a count of 3, which is over the
            // limit. If isLimitExceeded agrees, the item is unticked in the array, in the index
            // list and in the dialog's ListView, and a Snackbar is shown.
            if (isLimitExceeded(currentSelectedItems.size, selectionLimit, purpose, categoryCode)) {
                currentSelection[i] = false
                currentSelectedItems.remove(i)
                (di as AlertDialog).listView.setItemChecked(i, false)
                Snackbar.make(di.listView, CommonR.string.dialog_feedback_limit_sub_categories, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }

    @Suppress("Detekt.UnusedParameter")
    private fun onSelectConfirmed(di: DialogInterface, i: Int) {
        getState().errorMessage = null
        getErrorView2().errorMessage = null

        val size = currentSelectedItems.size
        val valuesList = ArrayList<String>(size)
        val labelBuilder = StringBuilder()
        // Keys and labels follow currentSelectedItems, so items ticked as 2 and then 0 give the
        // key of item 2 first and a summary of label 2, label 0.
        multiDefinition.valueList?.run {
            (0 until size).forEach {
                val selectedIndex = currentSelectedItems[it]
                val item = multiDefinition.valueList[selectedIndex]

                valuesList.add(item.key)
                if (it != 0) labelBuilder.append(", ")
                labelBuilder.append(item.label)
            }
        }

        // An empty selection clears the summary text but still yields a MultiParameterValue with
        // an empty list.
        getView2().value = if (size == 0) null else labelBuilder.toString()
        pendingValue = MultiParameterValue(valuesList)
        // The listener hears of the change only when the new value differs by equals from the last
        // confirmed one, and it receives both the new and the old value.
        if (pendingValue != currentValue) {
            getListener()?.onParameterChanged(getState().definition, pendingValue, currentValue)
        }

        currentValue = pendingValue
        di.dismiss()
    }

    @Suppress("Detekt.UnusedParameter")
    private fun onSelectCancelled(di: DialogInterface, i: Int) {
        // Swapping the references back drops the ticks made in the dialog, since those went into
        // the array being replaced here.
        currentSelection = previousSelection
        currentSelectedItems = previousSelectedItems
        di.dismiss()
    }

    /**
     * Does the same restore as the cancel button for a cancel that comes from elsewhere, such as
     * the back key.
     */
    private fun onDialogCancelled(di: DialogInterface) {
        currentSelection = previousSelection
        currentSelectedItems = previousSelectedItems
        di.dismiss()
    }

    @Suppress("Detekt.ReturnCount")
    private fun isLimitExceeded(
        countSelectedItems: Int,
        limit: Int,
        purpose: ParameterPurpose?,
        categoryCode: String?
    ): Boolean {
        // The result is true only when the count is above the limit, a category code is set, the
        // purpose is AD_INSERTION and the verticals config reports the category as available or
        // blocked.
        if (countSelectedItems <= limit) return false
        if (categoryCode == null) return false
        return purpose == ParameterPurpose.AD_INSERTION &&
            ConfigContainer.getConfig().getVerticals().run {
                isAvailable(categoryCode) || isBlocked(categoryCode)
            }
    }

    @Suppress("Detekt.NestedBlockDepth")
    override fun updateView(state: ParameterState) {
        val definition = state.definition
        getView2().errorView.errorMessage = state.errorMessage
        getView2().required = state.definition.required
        getView2().title = definition.label
        // Rebuilt on every call, so indices from an earlier state do not carry over.
        currentSelectedItems = LinkedList<Int>()

        // The cast throws ClassCastException for any other definition type.
        multiDefinition = state.definition as MultipleSelectionFilterParamMapElementEntity
        // Without a value list, labelList and currentSelection stay empty.
        if (multiDefinition.valueList != null) {
            val size = multiDefinition.valueList.size
            // A value of another type becomes null, and the summary text is then left as it was.
            currentValue = state.values as? MultiParameterValue
            currentSelection = BooleanArray(size)
            // Each stored key is matched to the first valueList entry with that key, and keys with
            // no match are skipped. For keys b, a against entries a, b, c, the flags become true,
            // true, false, the index list becomes 1, 0, and the summary is b's label followed by
            // a's.
            if (currentValue != null) {
                val labelBuilder = StringBuilder()
                for (valueIndex in 0 until (currentValue as MultiParameterValue).value.size) {
                    val listItemKey = (currentValue as MultiParameterValue).value[valueIndex]
                    for (listItemIndex in 0 until size) {
                        if (multiDefinition.valueList[listItemIndex].key == listItemKey) {
                            currentSelection[listItemIndex] = true
                            if (currentSelectedItems.size > 0) {
                                labelBuilder.append(", ")
                            }
                            currentSelectedItems.add(listItemIndex)
                            labelBuilder.append(multiDefinition.valueList[listItemIndex].label)
                            break
                        }
                    }
                }
                if (currentSelectedItems.size > 0) {
                    getView2().value = labelBuilder.toString()
                } else {
                    getView2().value = null
                }
            }
            labelList = multiDefinition.valueList.map { it.label }.toTypedArray()
        }
    }

    override fun onClick(v: View?) {
        showDialog()
    }
}
