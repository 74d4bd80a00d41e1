/*
 * Renders a single checkbox row for a filter definition of type 3 and reports each toggle to a
 * ParameterChangeListener. bind stores the definition and configures the row with this view as its
 * callback, so toggles come back through onStatusChanged, which needs that stored definition
 * before it reports anything.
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
import app.ui.binding.BooleanViewBinding
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel

class BooleanParameterView : ConstraintLayout, ListCallback {
    private val binding: BooleanViewBinding
    private var filterDefinition: FilterParamMapEntity? = null
    private val listenerDelegate: WeakReferenceDelegate<ParameterChangeListener?> = Delegates.weakReference()
    var listener: ParameterChangeListener? by listenerDelegate


    constructor(context: Context) : super(context) {
        binding = BooleanViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = BooleanViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = BooleanViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun bind(state: ParameterState) {
        filterDefinition = state.definition
        // Filter type 3 carries a Boolean value
        if (state.definition.searchFilterType == 3) {
            // A missing or non-Boolean value shows the box unchecked.
            val checked = state.values?.value as? Boolean ?: false
            val label = state.definition.label ?: ""
            val parameterKey = state.definition.key
            binding.rowComponent.configure(
                RowUiModel(
                    iconRes = null,
                    title = SpannableString(label),
                    text = SpannableString(""),
                    type = RowType.CheckboxType(checked),
                ),
                listener = this
            )
            // Tags the row with the parameter key; onStatusChanged itself ignores the key it
            // receives.
            binding.rowComponent.key = parameterKey
        }
    }

    override fun onRefresh() {
    }

    override fun onMessage(key: String) {
    }

    /**
     * Checked is sent as "1" and unchecked as null. The first value follows the checkbox state and
     * the second is its inverse: checked=true sends "1" then null, and checked=false sends null
     * then "1".
     */
    override fun onStatusChanged(key: String, checked: Boolean) {
        val value = if (checked) "1" else null
        val newValue = if (value != "1") "1" else null
        // Before bind has run there is no definition, so toggles are dropped without notifying
        // anyone.
        val filterParam = filterDefinition ?: return
        listener?.onParameterChanged(
            filterParam,
            SingleParameterValue(value),
            SingleParameterValue(newValue)
        )
    }

}
