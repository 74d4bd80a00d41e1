/*
 * A ConstraintLayout that shows a boolean filter parameter as a checkbox row and reports toggles
 * to a ParameterChangeListener. bindState must run first: it stores the filter definition and
 * binds the row with this view as its listener. Until then, selection changes are dropped because
 * definition is null. On each toggle, the new and old values are sent as "1" or null.
 */
package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblera.scm.nextgenapp.databinding.ViewBooleanBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

class FiltersBooleanView : ConstraintLayout, CJRowComponentListener {

    private val binding: ViewBooleanBinding
    private var definition: FilterParamMapEntity? = null

    var listener: ParameterChangeListener? by weakOfOrNull()

    constructor(ctx: Context) : super(ctx) {
        binding = ViewBooleanBinding.inflate(LayoutInflater.from(ctx), this)
    }

    constructor(ctx: Context, attrSet: AttributeSet?) : super(ctx, attrSet) {
        binding = ViewBooleanBinding.inflate(LayoutInflater.from(ctx), this)
    }

    constructor(ctx: Context, attrSet: AttributeSet?, defStyleAttr: Int) : super(ctx, attrSet,
                                                                                 defStyleAttr) {
        binding = ViewBooleanBinding.inflate(LayoutInflater.from(ctx), this)
    }

    /**
     * Plain clicks are ignored; only selection changes are reported.
     */
    override fun onItemClick(key: String) {}

    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
        // The key argument is unused; the parameter is identified by the stored definition.
        val new = if (isSelected) "1" else null
        // old is always the opposite of new: checking sends new "1" and old null, and unchecking
        // sends new null and old "1".
        val old = if (new != "1") "1" else null
        // Nothing is reported until bindState has stored a definition.
        definition?.let {
            listener?.onParameterChanged( it, SingleParameterValue(new),
                                          SingleParameterValue(old))
        }
    }

    override fun onRowAction() {}

    fun bindState(state: ParameterState) {
        // The definition is stored for every filter type, but the row is bound only for type 3.
        definition = state.definition
        // Search filter type 3 is a boolean (checkbox) filter
        if (state.definition.searchFilterType == 3) {
            // A missing value, or one that is neither true nor "1", is shown as unchecked.
            val isChecked = (state.values?.value as? Boolean) ?: ((state.values?.value as? String) == "1")
            // A missing label is shown as empty text. Example: a value of true or "1" binds a
            // checked box, and false, "0" or null binds an unchecked one.
            val label = state.definition.label.orEmpty()
            val key = state.definition.key
            binding.rowComponent.bind(
                    CJRowComponentUIModel(
                            null,
                            SpannableString(label),
                            SpannableString(""),
                            CJRowComponentType.Checkbox(isChecked)
                    ), this
            )
            binding.rowComponent.key = key
        }
    }
}
