/*
 * Shows a labelled single checkbox for a list-backed filter definition (type 1), using only the
 * first entry of its value list. Toggles are reported to a ParameterChangeListener as "1"/"0"
 * strings. bind records the definition and wires the row back to this view, and onStatusChanged
 * depends on that recorded definition to build the change event.
 */
package app.filter.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.callback.ListCallback
import app.keyboard.Delegates
import app.keyboard.WeakReferenceDelegate
import app.parameter.ParameterChangeListener
import app.ui.binding.SingleCheckboxBinding
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

class CheckboxParameterView2 : ConstraintLayout, ListCallback {
    private val binding: SingleCheckboxBinding
    private val listenerDelegate: WeakReferenceDelegate<ParameterChangeListener?> = Delegates.weakReference()
    var listener: ParameterChangeListener? by listenerDelegate
    private var filterDefinition: FilterParamMapEntity? = null

    constructor(context: Context) : super(context) {
        binding =
            SingleCheckboxBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            SingleCheckboxBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding =
            SingleCheckboxBinding.inflate(LayoutInflater.from(context), this)
    }


    fun bind(state: ParameterState) {
        filterDefinition = state.definition
        // Filter type 1 is backed by a list of values; only the first one is shown
        if (state.definition.searchFilterType == 1) {
            val labelText = state.definition.labelWithRequirementIndicator
            // The divider is hidden when the label is null or blank, but it is bound with the same
            // text either way.
            binding.labelRowDivider.isVisible = !labelText.isNullOrBlank()
            binding.labelRowDivider.bindUiModel(
                RowDividerUiModel(
                    text = state.definition.labelWithRequirementIndicator,
                )
            )
            val newSelectedKey = state.values.value as? String
            // Only the exact string "1" counts as checked; any other string or any non-String
            // value shows the box unchecked.
            val checked = newSelectedKey == "1"

            val listBasedFilterParamMapElementEntity =
                state.definition as? ListBasedFilterParamMapElementEntity
            // When the definition is list-based, its value list must hold at least one entry,
            // because only index 0 is read. A definition of any other type leaves valueMap null,
            // which gives an empty title and a null row key.
            val valueMap = listBasedFilterParamMapElementEntity?.valueList?.get(0)

            val paramLabel = valueMap?.label ?: ""
            val parameterKey = valueMap?.key

            binding.rowComponent.configure(
                RowUiModel(
                    iconRes = null,
                    title = SpannableString(paramLabel),
                    text = SpannableString(""),
                    type = RowType.CheckboxType(checked),
                ),
                listener = this
            )
            binding.rowComponent.key = parameterKey
        }
    }

    override fun onRefresh() {}
    override fun onMessage(key: String) {}
    /**
     * Unchecked is sent as "0" rather than null. checked=true sends "1" then "0", and
     * checked=false sends "0" then "1".
     */
    override fun onStatusChanged(key: String, checked: Boolean) {
        val value = if (checked) "1" else "0"
        val newValue = if (value != "1") "1" else "0"
        // Nothing is reported until bind has stored a definition.
        filterDefinition?.let { filterParam ->
            listener?.onParameterChanged(
                filterParam,
                SingleParameterValue(value),
                SingleParameterValue(newValue)
            )
        }
    }
}
