/*
 * Shows a filter parameter as one labelled checkbox whose value is the string "1" or "0" and
 * forwards each toggle to a listener. bindState stores the definition, hides the header when the
 * label is blank and binds the row from the first entry of the definition's value list.
 * onItemSelectionChanged then reports the change, but only once bindState has set a definition.
 */
package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblera.scm.nextgenapp.databinding.ViewSingleCheckboxBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

class FiltersSingleCheckboxView : ConstraintLayout, CJRowComponentListener {

  private val binding: ViewSingleCheckboxBinding =
      ViewSingleCheckboxBinding.inflate(LayoutInflater.from(context), this)

  private var definition: FilterParamMapEntity? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  )

  var listener: ParameterChangeListener? by weakOfOrNull()

  override fun onItemClick(key: String) {}

  override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
    // The first argument always follows isSelected. Selecting sends "1" then "0", and deselecting
    // sends "0" then "1".
    val oldValue = if (isSelected) "1" else "0"
    val newValue = if (oldValue == "1") "0" else "1"

    definition?.let {
      listener?.onParameterChanged(
        it,
        SingleParameterValue(oldValue),
        SingleParameterValue(newValue)
      )
    }
  }

  override fun onRowAction() {}

  fun bindState(state: ParameterState) {
    definition = state.definition

    // For any other filter type the divider and row keep whatever they showed before.
    if (state.definition.searchFilterType == 1) {
      val label = state.definition.labelWithRequirementIndicator
      // Only the exact string "1" counts as checked. A null or any other value leaves the box
      // unchecked.
      val isChecked = state.values.value as? String == "1"

      binding.labelRowDivider.run {
        // A null or blank label hides the divider instead of showing an empty header.
        visibility = if (label.isNullOrBlank()) View.GONE else View.VISIBLE
        bindUiModel(
          RowDividerUiModel(
            label
          )
        )
      }

      // Only the first entry is used, and get(0) throws on an empty list. A missing list or a
      // non-list definition gives null, which binds an empty label and a null key.
      val item = (definition as? ListBasedFilterParamMapElementEntity)?.valueList?.get(0)
      binding.checkboxRow.run {
        bind(
          CJRowComponentUIModel(
            null,
            SpannableString(item?.label ?: ""),
            SpannableString(""),
            CJRowComponentType.Checkbox(isChecked)
          ),
          this@FiltersSingleCheckboxView
        )
        key = item?.key
      }
    }
  }
}
