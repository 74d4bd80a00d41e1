/*
 * Presents a single-choice filter parameter and lets the user change it in one of two ways. For
 * brand keys with the brands feature toggle on, a click opens a searchable list inside a
 * navigation fragment, and the search fragment calls back through onItemTypeSelected. Otherwise an
 * alert dialog with single-choice items is shown, and onItemChosen handles the pick. Both paths
 * show the chosen label and report the new value to the change listener. bindState re-attaches
 * this presenter to any search screen already shown under the shared tag, so that screen reports
 * to this presenter.
 */
package solranor.parameters.picker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import app.flags.FeatureToggle
import pt.soldatro.soldatro.extensions.showFragment
import app.parameter.ParameterChangeListener
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.models.ListItemType
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.utils.Utils
import app.callbacks.ListItemTypeCallback
import app.callbacks.SelectionSearchFragment
import app.services2.AppServices

class SingleSelectionPresenter(
    view: SolraNorPickerView,
    state: ParameterState,
    listener: ParameterChangeListener?
) : SolraNorPickerPresenter(view, state, listener), ListItemTypeCallback {

    /**
     * Finds the search screen by the same tag that showSelectionDialog uses, takes the first child
     * fragment of that container and reaches the search fragment as its root; if any step is
     * missing, no listener is set.
     */
    private fun attachSearchListener() {
        val fragmentManager = getListener()?.getFragmentManager() ?: return
        val selectionFragment =
            fragmentManager.findFragmentByTag("SelectionSearchFragment_TAG_SINGLE_LIST_PARAMETER_VIEW_HANDLE")
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull() as? NavigationFragment

        (selectionFragment?.rootFragment as? SelectionSearchFragment)?.listener = this
    }

    /**
     * True only when the key is brand or motobrand and the feature toggle is enabled; a null
     * definition gives false.
     */
    private fun isBrandParameter(definition: SingleSelectionFilterParamMapElementEntity?): Boolean {
        return (definition?.key == "brand" || definition?.key == "motobrand") &&
            AppServices.features.isEnabled(FeatureToggle.BrandsDisplay)
    }

    private fun showSelectionDialog() {
        val definition = (state.definition as? SingleSelectionFilterParamMapElementEntity) ?: return
        val valueList = definition.valueList ?: return
        val currentValue = state.values as? SingleParameterValue
        // Labels are kept in valueList order, so a dialog index maps straight back to its entity.
        val items = Array(valueList.size) { valueList[it].label }
        // Index of the current key, or -1 when there is no current value or its key is not in the
        // list; -1 leaves no item checked. A current key that matches the third entry gives 2.
        val selectedItem = currentValue
            ?.let { current -> valueList.indexOfFirst { it.key == current.value } }
            ?: -1

        if (isBrandParameter(definition)) {
            // The current entity is passed as the preselection, or null when selectedItem is -1.
            val searchFragment = SelectionSearchFragment.newInstance(
                valueList,
                if (selectedItem >= 0) valueList[selectedItem] else null,
                (getListener() as? ParametersView)?.context?.getString(R.string.selection_search_brand)
            )
            searchFragment.listener = this
            val navigationFragment = NavigationFragment.newInstance(searchFragment, false)
            (getListener() as? ParametersView)?.context?.let { context ->
                if (context is RootActivity) {
                    context.supportFragmentManager.showFragment(
                        navigationFragment,
                        tag = "SelectionSearchFragment_TAG_SINGLE_LIST_PARAMETER_VIEW_HANDLE"
                    )
                }
            }
        } else {
            val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val titleView = inflater.inflate(R.layout.filter_select_dialog_header, null) as TextView
            titleView.text = definition.labelWithRequirementIndicator

            AlertDialog.Builder(view.context, CommonR.style.ThemeOverlay_App_MaterialAlertDialog)
                .setCustomTitle(titleView)
                .setSingleChoiceItems(items, selectedItem) { dialog, which ->
                    onItemChosen(definition, currentValue, dialog, which)
                }
                .setOnCancelListener(::onDialogCancel)
                .create()
                .also {
                    it.show()
                    Utils.stripHoloDialogBar(it)
                }
        }
    }

    private fun onItemChosen(
        definition: SingleSelectionFilterParamMapElementEntity,
        previousValue: SingleParameterValue?,
        dialog: DialogInterface,
        which: Int
    ) {
        // Clears any earlier validation error, both in the state and on screen, before the change
        // is reported.
        state.errorMessage = null
        getErrorView().setErrorMessage(null)
        // which indexes items, which was built from valueList, so it selects the matching entity.
        val item = definition.valueList!![which]
        val newValue = SingleParameterValue(item.key)
        view.value = item.label
        // The previous value is the one captured when the dialog opened.
        getListener()?.onParameterChanged(state.definition, newValue, previousValue)
        dialog.dismiss()
    }

    private fun onDialogCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onItemTypeSelected(item: ListItemType) {
        val newValue = SingleParameterValue(item.key)
        view.value = item.label
        // The search path reports no previous value, unlike the dialog path.
        getListener()?.onParameterChanged(state.definition, newValue, null)
    }

    override fun bindState(state: ParameterState) {
        val definition = state.definition as? SingleSelectionFilterParamMapElementEntity
        val values = (state.values as? SingleParameterValue)

        view.errorView.setErrorMessage(state.errorMessage)
        view.required = state.definition.required
        view.title = state.definition.label

        val valueList = definition?.valueList
        val valueItem = values?.value
        // The label changes only when a key matches; with no value or no match, the view keeps
        // whatever it showed before.
        if (valueItem != null && valueList != null) {
            for (entity in valueList) {
                if (entity.key != null && entity.key == valueItem) {
                    view.value = entity.label
                    break
                }
            }
        }

        // Run on each bind so a search screen that is already open sends its selection to this
        // presenter.
        if (isBrandParameter(definition)) {
            attachSearchListener()
        }
    }

    /**
     * Opens either the brand search screen or the plain dialog, depending on isBrandParameter.
     */
    override fun onClick(view: View) {
        showSelectionDialog()
    }

    companion object
}
