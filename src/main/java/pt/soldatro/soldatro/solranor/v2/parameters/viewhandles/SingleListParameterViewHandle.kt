/*
 * Drives a single-choice list parameter in a picker view. A click opens one of two selectors: a
 * single-choice alert dialog, or, for brand filters, a searchable selection screen shown inside a
 * navigation fragment. Both paths build a SingleParameterValue from the chosen item's key, show
 * the item's label in the picker and report the change to the listener. updateView redraws the
 * title, required flag, error and current label, and for brand filters it re-registers this handle
 * on a search screen that is already showing, so later picks still reach it.
 */
package pt.soldatro.soldatro.solranor.v2.parameters.viewhandles

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.oblera.scm.nextgenapp.R

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ListItemType
import pt.soldatro.soldatro.base.NavigationFragment
import app.bootstrap.findTaggedFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.soldatro.selection.SelectionSearchFragment
import pt.soldatro.soldatro.selection.SelectionSearchListener
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.models.internal.ValueListItem
import pt.soldatro.legacy.utils.Utils

@ExperimentalSerializationApi
@InternalSerializationApi
class SingleListParameterViewHandle(view: SolraNorPickerView, state: ParameterState, parameterChangeListener: ParameterChangeListener?) :
    SolraNorViewHandle(view, state, parameterChangeListener), SelectionSearchListener {

    companion object {
        /**
         * The same tag is used to show the search screen and to find it again in
         * attachSearchListener, so the two must stay equal.
         */
        private const val SELECTION_SEARCH_FRAGMENT_TAG = "SelectionSearchFragment_TAG_SINGLE_LIST_PARAMETER_VIEW_HANDLE"
    }

    /**
     * Finds the tagged fragment and takes its first child, which must be a NavigationFragment
     * whose rootFragment is a SelectionSearchFragment; if any step finds nothing or a different
     * type, no listener is set.
     */
    private fun attachSearchListener() {
        getListener()?.fragmentManager
            ?.findTaggedFragment(SELECTION_SEARCH_FRAGMENT_TAG)
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull()
            ?.let {
                (it as? NavigationFragment)?.rootFragment as? SelectionSearchFragment
            }?.listener = this
    }

    /**
     * True only when the key is "brand" or "motobrand" and the BrandsDisplay toggle is on; a null
     * definition gives false.
     */
    private fun isBrandFilter(definition: SingleSelectionFilterParamMapElementEntity?): Boolean {
        return (definition?.key == "brand" || definition?.key == "motobrand") && Container.featureToggles.isEnabled(FeatureKey.BrandsDisplay)
    }

    private fun openSelector() {
        // Returns without opening anything when the definition is not a single-selection entity or
        // has no value list.
        val definition = state.definition as? SingleSelectionFilterParamMapElementEntity ?: return
        val selectOptions = definition.valueList ?: return
        val value = state.values as? SingleParameterValue

        // Each option is cast with as ValueListItem, so an element of another type throws
        // ClassCastException here.
        val singleChoiceItems = selectOptions.size.let { size ->
            Array<CharSequence?>(size) { index ->
                (selectOptions[index] as ValueListItem).label
            }
        }
        // Index of the option whose key equals the current value, for example keys [a, b, c] with
        // value "b" gives 1; no value or no match gives -1, and the dialog then opens with nothing
        // checked.
        val checkedItem = value?.let { singleParameterValue ->
            selectOptions.indexOfFirst { (it as ValueListItem).key == singleParameterValue.value }
        } ?: -1

        // Brand lists open a searchable selection screen instead of a dialog
        if (isBrandFilter(definition)) {
            // The current item is passed as preselected only when checkedItem found a match.
            val fragment = SelectionSearchFragment.newInstance(
                selectOptions,
                if (checkedItem >= 0) selectOptions[checkedItem] as ValueListItem else null,
                (getListener() as? ParametersView)?.context?.getString(R.string.selection_search_brand)
            ).apply {
                listener = this@SingleListParameterViewHandle
            }
            // The screen is shown only when the view's context is a RootActivity; otherwise the
            // click does nothing.
            val navigationFragment = NavigationFragment.newInstance(fragment, false)
            ((getListener() as? ParametersView)?.context as? RootActivity)?.supportFragmentManager?.let { fragmentManager ->
                fragmentManager.showFragment(navigationFragment, tag = SELECTION_SEARCH_FRAGMENT_TAG)
            }
        } else {
            val layoutInflater = getView2().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            (layoutInflater.inflate(R.layout.filter_select_dialog_header, null) as TextView).apply {
                    text = definition.labelWithRequirementIndicator
                }.let { dialogTitle ->
                    AlertDialog.Builder(getView2().context, pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog)
                        .setCustomTitle(dialogTitle)
                        .setSingleChoiceItems(singleChoiceItems, checkedItem) { dialogInterface, which ->
                            state.errorMessage = null
                            // The error is cleared in both the state and the view before the new
                            // value is reported.
                            getView2().errorView.errorMessage = null
                            val selectedVal = SingleParameterValue((selectOptions[which] as ValueListItem).key)
                            getView2().value = (selectOptions[which] as ValueListItem).label
                            // The previous value was captured when the dialog opened and is sent
                            // as the old value.
                            getListener()?.onParameterChanged(state.definition, selectedVal, value)
                            dialogInterface.dismiss()
                        }.setOnCancelListener { dialogInterface ->
                            dialogInterface.dismiss()
                        }.create().apply {
                            show()
                            // Runs after show().
                            Utils.stripHoloDialogBar(this)
                        }
                }
        }
    }

    /**
     * Search-screen callback; unlike the dialog path, it sends null as the previous value and
     * leaves the error message in place.
     */
    override fun onItemSelected(item: ListItemType) {
        val selectedVal = SingleParameterValue(item.key)
        getView2().value = item.label
        getListener()?.onParameterChanged(state.definition, selectedVal, null)
    }

    override fun updateView(state: ParameterState) {
        val definition = state.definition as? SingleSelectionFilterParamMapElementEntity
        val value = state.values as? SingleParameterValue
        getView2().errorView.errorMessage = state.errorMessage
        getView2().required = state.definition.required
        getView2().title = state.definition.label
        val stateValue = value?.value
        val options = definition?.valueList
        // The label changes only when an option key matches; otherwise the picker keeps the label
        // it already shows.
        if (stateValue != null && options != null) {
            options.filterIsInstance<ValueListItem>()
                .firstOrNull { it.key == stateValue }
                ?.let {
                    getView2().value = it.label
                }
        }
        // Needed after views are rebuilt while the search screen is open, since that screen still
        // points to the earlier listener.
        if (isBrandFilter(definition)) {
            attachSearchListener()
        }
    }

    override fun onClick(v: View?) {
        openSelector()
    }
}
