/*
 * A two-thumb slider for picking a range from a parameter's list of selectable values. bind takes
 * the value list from the parameter definition, sets the label and places the thumbs from the
 * current state through setValue. It then wires the slider so that onRangeChanged reports each
 * move. Thumb positions are indices into that list, while the stored DualParameterValue holds the
 * keys found at those indices. selectedValue is the state shared by the three methods, and the
 * listener is called only when the chosen range really changes.
 */
package app.filter.view

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SliderBinding
import app.keyboard.Delegates
import app.parameter.ParameterChangeListener
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.IntegerRangeFilterParamMapElementEntity
import pt.soldatro.legacy.data.entity.solranor.ListRangeFilterParamMapElementEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.interfaces.ValueList
import pt.soldatro.legacy.models.internal.DualParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import app.services2.AppServices

class RangeFilterView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        binding = SliderBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SliderBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SliderBinding.inflate(LayoutInflater.from(context), this)
    }

    private val binding: SliderBinding
    var listener: ParameterChangeListener? by Delegates.weak()
    /**
     * The last range held by the view, where null stands for the whole range, meaning no value is
     * set.
     */
    private var selectedValue: DualParameterValue? = null
    private var valueList: ValueList? = null

    fun bind(state: ParameterState) {
        val parameterDefinition = state.definition
        val filterType = parameterDefinition.searchFilterType
        // Only filter types 5 and 0 are handled, each read through its own entity class; any other
        // type is logged and bind returns, leaving the view as it was.
        val valueList: ValueList? = when (filterType) {
            5 ->
                (parameterDefinition as IntegerRangeFilterParamMapElementEntity).valueList

            0 ->
                (parameterDefinition as ListRangeFilterParamMapElementEntity).valueList

            else -> {
                AppServices.errorReporter.logError(Throwable("Wrong parameter definition for this view: ${parameterDefinition.javaClass.name}"))
                return
            }
        }

        this.valueList = valueList
        // Cleared here because setValue leaves selectedValue untouched when the list is null.
        selectedValue = null
        binding.labelText.text = parameterDefinition.getLabelWithRequirementIndicator()
        setValue(state.values)
        // The lambda captures this local copy, so the callback keeps using the list from this bind
        // call.
        val vl = this.valueList
        if (vl != null) {
            binding.seekBar.setOnValuesChangeListener { minValue, maxValue ->
                onRangeChanged(vl, state, minValue, maxValue)
            }
        } else {
            // Without a list the slider is disabled and gets no change callback.
            binding.seekBar.isEnabled = false
        }
    }

    private fun setValue(value: ParameterValue<*>?) {
        valueList?.let { vl ->
            val selectedValue: DualParameterValue? = value as? DualParameterValue
            // By default the thumbs span the whole list: for five items, indices 0 to 4.
            var minSelectedIndex = 0
            var maxSelectedIndex = vl.size() - 1

            if (selectedValue != null) {
                // Indices are found by matching keys, and the loop stops at the max key, so a min
                // key placed after it is not matched. For keys a, b, c, d with a stored pair (b,
                // c), the scan gives min 1 and max 2. A key that is never matched keeps its
                // default index.
                for (i in 0 until vl.size()) {
                    val selectableValue = vl[i]
                    if (selectableValue.key == selectedValue.value.first) minSelectedIndex = i
                    if (selectableValue.key == selectedValue.value.second) {
                        maxSelectedIndex = i
                        break
                    }
                }
                binding.seekBar.minValue = 0
                binding.seekBar.maxValue = vl.size() - 1
                binding.seekBar.setActMinValue(minSelectedIndex)
                binding.seekBar.setActMaxValue(maxSelectedIndex)
            } else {
                binding.seekBar.minValue = 0
                // maxSelectedIndex is still size minus one here, so the bounds match the other
                // branch.
                binding.seekBar.maxValue = maxSelectedIndex
                binding.seekBar.setActMinValue(minSelectedIndex)
                binding.seekBar.setActMaxValue(maxSelectedIndex)
            }
            // The value from the state is stored as given, even when its keys were not found in
            // the list.
            this.selectedValue = selectedValue
            binding.minSeekLabel.text = vl[minSelectedIndex].label
            binding.maxSeekLabel.text = vl[maxSelectedIndex].label
        }
    }

    private fun onRangeChanged(
        vl: ValueList,
        state: ParameterState,
        minSelectedIndex: Int,
        maxSelectedIndex: Int,
    ) {
        val minSelectable = vl[minSelectedIndex]
        val maxSelectable = vl[maxSelectedIndex]
        binding.maxSeekLabel.text = maxSelectable.label
        binding.minSeekLabel.text = minSelectable.label
        // Selecting the whole range means no value is set
        val isAllSelected: Boolean =
            minSelectedIndex == 0 && maxSelectedIndex == vl.size() - 1
        val oldValue = selectedValue
        val newValue = if (isAllSelected) null else {
            DualParameterValue(Pair(minSelectable.key, maxSelectable.key))
        }
        selectedValue = newValue

        // Going from null to null, or to a value equal to the old one, does not notify; the
        // comparison uses DualParameterValue equality.
        val hasValueChanged = (newValue == null && oldValue != null) || (newValue != null && newValue != oldValue)
        if (hasValueChanged) {
            // The listener gets the new value first and then the previous one.
            listener?.onParameterChanged(state.definition, selectedValue, oldValue)
        }
    }
}
