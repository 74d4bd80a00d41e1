/*
 * Drives a single-choice filter row: bindState shows the parameter's label and the label of the
 * selected key, and a click opens either a searchable brand picker fragment or a plain
 * single-choice AlertDialog. Both paths turn the picked item into a SingleParameterValue, show its
 * label on the row and report it to the outer listener. The brand picker is used only for the
 * brand and motobrand keys while the BrandsDisplay toggle is on. When a picker is already
 * registered under FRAGMENT_TAG, bindState makes this presenter its listener again.
 */
package app.filter.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
// Imported under another name so that FragmentManager's own member does not shadow it
import app.bootstrap.findTaggedFragment
import app.bootstrap.showFragment
import app.callbacks.ListItemTypeCallback
import app.callbacks.SelectionSearchFragment
import app.filter.view.ValueRowComponent
import app.flags.FeatureToggle
import app.parameter.ParameterChangeListener
import app.services2.AppServices
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ListItemType
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.soldatro.views.filters.FiltersParametersView
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.utils.Utils

class SingleSelectionPresenter(
    view: ValueRowComponent,
    state: ParameterState,
    listener: ParameterChangeListener?
) : ClickablePresenter(view, state, listener), ListItemTypeCallback {

    companion object {
        /**
         * Tag under which the brand picker is shown, and under which bindState looks it up again.
         */
        internal const val FRAGMENT_TAG = "SelectionSearchFragment_TAG_FILTERS_SINGLE_PARAMETER_VIEW_HANDLE"

        /**
         * The labels array follows valueList order, so the dialog's index maps straight back to
         * the item; previous is the value captured when the dialog opened.
         */
        private fun onDialogItemSelected(
            definition: SingleSelectionFilterParamMapElementEntity,
            presenter: SingleSelectionPresenter,
            previous: SingleParameterValue?,
            dialog: DialogInterface,
            index: Int
        ) {
            val item = definition.valueList[index]
            val value = SingleParameterValue(item.key)
            presenter.getView().value = item.label
            presenter.getListener()?.onParameterChanged(presenter.getState().getDefinition(), value, previous)
            dialog.dismiss()
        }

        private fun onDialogCancelled(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    // ── Initialization ─────────────────────────────────────────────────────────

    override fun bindState(state: ParameterState) {
        val definition = state.getDefinition() as? SingleSelectionFilterParamMapElementEntity
        val value = state.values as? SingleParameterValue

        getView().title = state.getDefinition().label

        val selectedKey = value?.value
        val valueList = definition?.valueList
        // The row's value text is left unchanged when there is no selection, no value list or no
        // matching key.
        if (selectedKey != null && valueList != null) {
            for (item in valueList) {
                if (item.key == selectedKey) {
                    getView().value = item.label
                    break
                }
            }
        }

        // Reconnects this presenter to a brand picker already registered under FRAGMENT_TAG, so
        // that picks made there reach this row.
        if (isBrandFilter(definition)) {
            showSearchFragment()
        }
    }

    // ── OnClickListener ────────────────────────────────────────────────────────

    override fun onClick(v: android.view.View) {
        showSelectionDialog()
    }

    // ── ListItemTypeCallback ───────────────────────────────────────────────────

    override fun onItemTypeSelected(item: ListItemType) {
        val value = SingleParameterValue(item.key)
        getView().value = item.label
        // Unlike the dialog path, picks from the search fragment report no previous value.
        getListener()?.onParameterChanged(getState().getDefinition(), value, null)
    }

    // ── Private methods ────────────────────────────────────────────────────────

    private fun showSearchFragment() {
        // Does nothing without a listener or fragment manager. Each later step is null-safe, so a
        // missing fragment, an empty child list or an unexpected type just skips the reattach.
        val fragmentManager = getListener()?.getFragmentManager() ?: return
        val fragment = fragmentManager.findTaggedFragment(FRAGMENT_TAG)
        val navigationFragment = fragment?.childFragmentManager?.fragments?.firstOrNull()
            as? NavigationFragment
        val selectionSearchFragment = navigationFragment?.rootFragment as? SelectionSearchFragment
        selectionSearchFragment?.listener = this
    }

    /**
     * False for a null definition, since neither key comparison matches null.
     */
    private fun isBrandFilter(definition: SingleSelectionFilterParamMapElementEntity?): Boolean =
        (definition?.key == "brand" || definition?.key == "motobrand") &&
            AppServices.features.isEnabled(FeatureToggle.BrandsDisplay)

    private fun showSelectionDialog() {
        val definition = getState().getDefinition()
                as? SingleSelectionFilterParamMapElementEntity ?: return

        val elementEntities = definition.valueList ?: return
        val value = getState().values as? SingleParameterValue

        // Index of the first item whose key equals the stored value, or -1 if none matches. With
        // keys [a, b, c] and b stored it becomes 1; -1 makes the dialog open with nothing checked.
        var selectedEntityId = -1
        val labels = Array(elementEntities.size) { index ->
            val currentElementEntity = elementEntities[index]
            if (value != null) {
                if (selectedEntityId == -1 && currentElementEntity.key == value.value) {
                    selectedEntityId = index
                }
            }
            currentElementEntity.label
        }

        if (isBrandFilter(definition)) {
            val selectionSearchFragment = SelectionSearchFragment.newInstance(
                elementEntities,
                if (selectedEntityId >= 0) elementEntities[selectedEntityId] else null,
                (getListener() as? FiltersParametersView)?.context?.getString(R.string.selection_search_brand)
            )
            selectionSearchFragment.listener = this

            val navigationFragment = NavigationFragment.newInstance(selectionSearchFragment, false)
            // Returns without showing anything when the listener is not a FiltersParametersView or
            // its context is not a RootActivity.
            val activity = (getListener() as? FiltersParametersView)?.context as? RootActivity ?: return
            activity.supportFragmentManager.showFragment(navigationFragment, tag = FRAGMENT_TAG)
        } else {
            // The title comes from a custom header view, which shows the label with its
            // requirement indicator.
            val layoutInflater = getView().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val header = layoutInflater.inflate(R.layout.filter_select_dialog_header, null) as TextView
            header.text = definition.labelWithRequirementIndicator

            val dialog = AlertDialog.Builder(
                getView().context,
                pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog
            )
                .setCustomTitle(header)
                .setSingleChoiceItems(labels, selectedEntityId) { dialog, which ->
                    onDialogItemSelected(definition, this@SingleSelectionPresenter, value, dialog, which)
                }
                .setOnCancelListener { dialog -> onDialogCancelled(dialog) }
                .create()

            dialog.show()
            Utils.stripHoloDialogBar(dialog)
        }
    }
}
