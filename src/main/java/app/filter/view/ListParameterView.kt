/*
 * Builds a radio-style list of rows from a list-backed filter definition and marks the row whose
 * key matches the selected key. bind rebuilds the rows from the definition's value list and
 * remembers the selected key. When a row reports a key through onMessage, the listener is told the
 * new key and the previous key, every row updates its selection, and only then is the stored key
 * replaced. Calling bind again resets selectedKey from the state, so that state should already
 * carry the current value.
 */
package app.filter.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ListCallback
import app.keyboard.Delegates
import app.keyboard.WeakReferenceDelegate
import app.parameter.ParameterChangeListener
import app.ui.binding.RadioGroupViewBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel
import pt.soldatro.soldatro.views.filters.FiltersViewType

class ListParameterView : ConstraintLayout, ListCallback {
    private val binding: RadioGroupViewBinding
    private val listenerDelegate: WeakReferenceDelegate<ParameterChangeListener?> = Delegates.weakReference()
    var listener: ParameterChangeListener? by listenerDelegate
    private var filterDefinition: FilterParamMapEntity? = null
    /**
     * Key of the currently checked row, or null when none is checked; it is sent as the previous
     * value on the next selection.
     */
    private var selectedKey: String? = null

    constructor(context: Context) : super(context) {
        binding = RadioGroupViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        binding = RadioGroupViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        binding = RadioGroupViewBinding.inflate(LayoutInflater.from(context), this)
    }


    fun bind(
        state: ParameterState,
    ) {
        filterDefinition = state.definition
        binding.labelRowDivider.bindUiModel(
            RowDividerUiModel(
                text = state.definition.labelWithRequirementIndicator,
            )
        )
        // Only the VIEW presentation gets icons, chosen by matching each entry's key against the
        // listing view types; other keys get no icon.
        val isViewPresentation =
            state.definition.presentation == FiltersViewType.VIEW.code

        // Clearing first stops repeated bind calls from stacking duplicate rows; for definitions
        // of other types the list stays empty.
        binding.linearLayout.removeAllViews()
        // Filter type 1 is backed by a list of values
        if (state.definition.searchFilterType == 1) {

            selectedKey = state.values.value as? String

            (filterDefinition as? ListBasedFilterParamMapElementEntity)?.valueList?.forEach {

                CJRowComponent(context).also { component ->
                    val iconRes = if (isViewPresentation) {
                        when (it.key) {
                            ListingViewType.List.key -> R.drawable.ic_list
                            ListingViewType.Grid.key -> R.drawable.ic_grid
                            ListingViewType.Gallery.key -> R.drawable.ic_gallery
                            else -> null
                        }
                    } else {
                        null
                    }

                    component.configure(
                        RowUiModel(
                            iconRes = iconRes,
                            title = SpannableString(it.label),
                            text = SpannableString(""),
                            type = RowType.RadioType(
                                checked = it.key == selectedKey
                            )
                        ),
                        listener = this
                    )
                    component.key = it.key
                    binding.linearLayout.addView(component)
                }

            }
        }
    }

    override fun onRefresh() {
    }

    override fun onMessage(key: String) {
        // The listener is notified before selectedKey changes so that it receives both keys: with
        // "list" selected, choosing "grid" sends "grid" then "list". Without a bound definition
        // the rows still update, but no event is sent.
        filterDefinition?.let { filterDefinition ->
            listener?.onParameterChanged(
                filterDefinition,
                SingleParameterValue(key),
                SingleParameterValue(selectedKey)
            )
        }
        val linearLayout = binding.linearLayout
        for (idx in 0 until linearLayout.childCount) {
            (linearLayout.getChildAt(idx) as? CJRowComponent)?.updateSelection(
                newSelectedKey = key,
                listener = this
            )
        }

        // Updating last keeps the previous key available for the notification above; moving this
        // line earlier would send the same key twice.
        selectedKey = key

    }

    override fun onStatusChanged(key: String, checked: Boolean) {
    }

}
