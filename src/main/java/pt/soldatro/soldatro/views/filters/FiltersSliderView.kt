/*
 * Shows a range filter as a two-thumb slider over the index positions of a value list, with the
 * labels of the chosen ends beside it. bindState takes the value list according to the
 * definition's type, places the thumbs through setValue and installs a change listener. That
 * listener maps thumb indices back to list keys and reports the new and the previous range.
 * selectedRange is the shared state, where null stands for the full range meaning no filter, and a
 * report is sent only when it changes.
 */
package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblera.scm.nextgenapp.databinding.ViewSliderBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.core.backend.container.Container
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.IntegerRangeFilterParamMapElementEntity
import pt.soldatro.legacy.data.entity.solranor.ListRangeFilterParamMapElementEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.interfaces.ValueList
import pt.soldatro.legacy.models.internal.DualParameterValue
import pt.soldatro.legacy.models.internal.ParameterState

class FiltersSliderView : ConstraintLayout {

  private val binding: ViewSliderBinding =
      ViewSliderBinding.inflate(LayoutInflater.from(context), this)

  private var valueList: ValueList? = null

  private var selectedRange: DualParameterValue? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
      context,
      attrs,
      defStyleAttrs
  )

  var listener: ParameterChangeListener? by weakOfOrNull()

  /**
   * With no value list nothing is set. A missing or non-dual value puts both thumbs at the ends
   * and leaves selectedRange null.
   */
  private fun setValue(value: ParameterValue<*>) {
    valueList?.let { list ->
      (value as? DualParameterValue)
          .also {
            // An empty list gives max -1, and the label reads below at index 0 would then throw.
            val max = list.size() - 1

            var leftIndex = 0
            var rightIndex = max

            if (null != it) {
              // A key that isn't found keeps its end default. The loop stops at the right key, so
              // a left key found after it is ignored. For example, keys [a,b,c,d] with the pair
              // (b,c) give leftIndex 1 and rightIndex 2.
              for (i in 0 until list.size()) {
                if (list[i].key == it.value.first) leftIndex = i
                if (list[i].key == it.value.second) {
                  rightIndex = i
                  break
                }
              }

              binding.slider.setMinValue(0)
              binding.slider.setMaxValue(list.size() - 1)
              binding.slider.setActMinValue(leftIndex)
              binding.slider.setActMaxValue(rightIndex)

            } else {

              binding.slider.setMinValue(0)
              binding.slider.setMaxValue(max)
              binding.slider.setActMinValue(0)
              binding.slider.setActMaxValue(max)
            }

            selectedRange = it
            binding.txtMin.text = list[leftIndex].label
            binding.txtMax.text = list[rightIndex].label
          }
    }
  }

  fun bindState(state: ParameterState) {
    val definition = state.definition

    // Only types 5 and 0 are accepted, and each cast throws if the definition's class doesn't
    // match its type. Any other type is logged, and the view is returned from unbound.
    valueList = when (definition.searchFilterType) {
      5 -> (definition as IntegerRangeFilterParamMapElementEntity).valueList
      0 -> (definition as ListRangeFilterParamMapElementEntity).valueList
      else -> {
        Container.logger.log(
            Throwable(
                "Wrong parameter definition for this view: " + FilterParamMapEntity::class
                    .java.javaClass.name
            )
        )
        return
      }
    }

    // selectedRange is reset here because setValue leaves it untouched when the value list is
    // null.
    selectedRange = null

    binding.txtTitle.text = definition.labelWithRequirementIndicator
    setValue(state.values)

    // With a null list the slider gets no change listener and is disabled instead.
    valueList?.let { list ->
      binding.slider.setOnValuesChangeListener { minIndex, maxIndex ->
        val left = list[minIndex]
        val right = list[maxIndex]

        binding.txtMax.text = right.label
        binding.txtMin.text = left.label

        // The prior range is captured before being overwritten so the listener can report it.
        val previousRange = selectedRange

        // Selecting the whole range means no range filter
        selectedRange = if (minIndex == 0 && maxIndex == list.size() - 1) null else DualParameterValue(
            Pair(
          left.key,
          right.key
      ))

        // Moving from the full range back to the full range compares null with null, so no call is
        // made. The argument order is new range first, previous range second.
        if (selectedRange != previousRange) {
          listener?.onParameterChanged(
              state.definition,
              selectedRange,
              previousRange
          )
        }
      }
    } ?: run {
      binding.slider.isEnabled = false
    }
  }
}
