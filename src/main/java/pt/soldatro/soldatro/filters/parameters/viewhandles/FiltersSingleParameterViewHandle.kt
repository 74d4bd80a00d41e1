/*
 * Shows a single-choice filter as a picker and lets the user change it. bindState writes the label
 * of the option whose key matches the current value. A click opens one of two selectors. For brand
 * or motobrand keys with the BrandsDisplay toggle on, it is a searchable screen inside a
 * NavigationFragment. Otherwise it is a radio-list AlertDialog. Either way, the chosen option's
 * label goes into the picker and a SingleParameterValue is reported to the listener. The search
 * screen is shown under a fixed tag, so a later bindState can find it and point its listener back
 * at this handle.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import pt.soldatro.soldatro.extensions.findFragmentByTagRecursively
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.root.RootActivity
import pt.soldatro.soldatro.selection.SelectionSearchFragment
import pt.soldatro.soldatro.selection.SelectionSearchListener
import pt.soldatro.soldatro.views.filters.FiltersParametersView
import pt.soldatro.soldatro.views.filters.FiltersPickerView
import pt.soldatro.legacy.data.entity.solranor.SingleSelectionFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.legacy.utils.Utils

@ExperimentalSerializationApi
@InternalSerializationApi
class FiltersSingleParameterViewHandle(
    view: FiltersPickerView,
    state: ParameterState,
    parameterChangeListener: ParameterChangeListener?
) : FiltersClickViewHandle(view, state, parameterChangeListener), SelectionSearchListener {

    companion object {
        /**
         * The same tag is used to show the search screen and to find it again, so both uses must
         * stay in sync.
         */
        private const val tagName = "SelectionSearchFragment_TAG_FILTERS_SINGLE_PARAMETER_VIEW_HANDLE"
    }

    // Points an already shown search screen back at this handle.
    private fun reattachSearchListener() {
        // With no listener or fragment manager there is nothing to look up.
        val fragmentManager = listener?.fragmentManager ?: return
        // The tagged fragment is the NavigationFragment wrapper; its first child is expected to be
        // a NavigationFragment whose root is the SelectionSearchFragment built in openSelector.
        val fragment = fragmentManager.findFragmentByTagRecursively(tagName)
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull() as? NavigationFragment

        (fragment?.rootFragment as? SelectionSearchFragment)?.listener = this
    }

    override fun bindState(state: ParameterState) {
        // Safe casts mean an unexpected definition or value type leaves options or the selected
        // key null, and the picker value is not touched.
        val filterParamEntity = state.definition as? SingleSelectionFilterParamMapElementEntity
        val value = state.values as? SingleParameterValue

        pickerView.title = state.definition.label

        val options = filterParamEntity?.valueList
        val selectedOptionKey = value?.value

        // If no option key matches, the picker keeps whatever text it already showed.
        if (selectedOptionKey != null && options != null) {
            for (option in options) {
                if (option.key == selectedOptionKey) {
                    pickerView.value = option.label
                    break
                }
            }
        }

        // Only brand parameters can have a search screen open, so only they need the listener
        // re-pointed.
        if (shouldShowBrandSearch(filterParamEntity))
            reattachSearchListener()
    }

    override fun onClick(v: View?) {
        openSelector()
    }

    private fun shouldShowBrandSearch(definition: SingleSelectionFilterParamMapElementEntity?): Boolean {
        // A null definition yields false here, so the dialog path is used.
        val isBrandParam = definition?.key == "brand" || definition?.key == "motobrand"
        return isBrandParam && Container.featureToggles.isEnabled(FeatureKey.BrandsDisplay)
    }

    private fun openSelector() {
        val filterParamEntity = state.definition as? SingleSelectionFilterParamMapElementEntity ?: return
        val options = filterParamEntity.valueList ?: return
        val currentValue = state.values as? SingleParameterValue
        // Titles keep the options' order, so the dialog's index i maps straight to options[i].
        val titles = Array(options.size) { options[it].label }
        // A value of -1 means nothing is preselected. For example, with option keys a, b, c and
        // current value b, the loop below sets this to 1.
        var currentIndex = -1
        val selectedOption = currentValue?.value

        if (currentValue != null) {
            for (optionIndex in options.indices) {
                if (options[optionIndex].key == selectedOption) {
                    currentIndex = optionIndex
                    break
                }
            }
        }

        if (shouldShowBrandSearch(filterParamEntity)) {
            val fragment = SelectionSearchFragment.newInstance(
                options,
                if (currentIndex >= 0) options[currentIndex] else null,
                (listener as? FiltersParametersView)?.context?.getString(R.string.selection_search_brand)
            ).apply {
                // Set before showing so that picks on the search screen reach onItemSelected.
                this.listener = this@FiltersSingleParameterViewHandle
            }

            // The wrapper shape here is what reattachSearchListener walks back through.
            val navigator = NavigationFragment.newInstance(fragment, false)
            (listener as? FiltersParametersView)?.context?.let { context ->
                if (context is RootActivity) {
                    // The screen is shown only when the listener is a FiltersParametersView whose
                    // context is a RootActivity; otherwise the click does nothing.
                    context.supportFragmentManager.showFragment(navigator, tag = tagName)
                }
            }
        } else {
            // The cast below relies on the header layout's root being a TextView.
            val titleView = (pickerView.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater).inflate(R.layout.filter_select_dialog_header, null)

            val customTitleView = titleView as TextView
            customTitleView.text = filterParamEntity.labelWithRequirementIndicator

            val builder = AlertDialog.Builder(
                    pickerView.context,
                    pt.soldatro.common.R.style.ThemeOverlay_App_MaterialAlertDialog
            ).setCustomTitle(customTitleView)
                    .setSingleChoiceItems(
                            titles, currentIndex, DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                        val selectedOption = options[i]
                        // The old value reported is the one captured when the dialog opened.
                        val value = SingleParameterValue(selectedOption.key)

                        pickerView.value = selectedOption.label
                        listener?.onParameterChanged(state.definition, value, currentValue)
                        // A single tap both records the choice and closes the dialog.
                        dialogInterface.dismiss()
                    })
                    .setOnCancelListener { dialogInterface ->
                        dialogInterface.dismiss()
                    }

            val dialog = builder.create()
            dialog.show()
            // Called after show, once the dialog's window exists.
            Utils.stripHoloDialogBar(dialog)
        }
    }

    override fun onItemSelected(item: ListItemType) {
        val value = SingleParameterValue(item.key)
        pickerView.value = item.label
        // Unlike the dialog path, this reports null as the old value.
        listener?.onParameterChanged(state.definition, value, null)
    }
}
