/*
 * Shows a single-choice filter parameter as a vertical list of radio-button rows and reports each
 * pick to a listener. bindState stores the definition, sets the header divider and rebuilds the
 * rows from the definition's value list, checking the row whose key matches the current value.
 * onItemClick then notifies the listener, refreshes every row's selection and records the key.
 * selectedValue is the state the two share: bindState seeds it and each click replaces it, and no
 * click is reported until bindState has set a definition.
 */
package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblera.scm.nextgenapp.R
import app.ui.binding.RadioGroupViewBinding as ViewRadioGroupBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.core.models.ListingViewType
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.data.entity.solranor.ListBasedFilterParamMapElementEntity
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel
import pt.soldatro.uicomponents.components.rowdivider.RowDividerUiModel

class FiltersRadioGroupView : ConstraintLayout, CJRowComponentListener {

    private val binding: ViewRadioGroupBinding =
            ViewRadioGroupBinding.inflate(LayoutInflater.from(context), this)

    private var selectedValue: String? = null
    private var definition: FilterParamMapEntity? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var listener: ParameterChangeListener? by weakOfOrNull()

    /**
     * The listener gets the clicked key first and the previous selectedValue second; the previous
     * value may be null when nothing was chosen. Clicking the row that is already selected still
     * notifies.
     */
    override fun onItemClick(key: String) {
        definition?.let {
            listener?.onParameterChanged(
                    it,
                    SingleParameterValue(key),
                    SingleParameterValue(selectedValue)
            )
        }

        // Every child is visited, and each CJRowComponent updates itself against the clicked key.
        // Children of any other type fail the safe cast and are skipped.
        binding.linearLayout.run {
            (0 until childCount).forEach {
                (getChildAt(it) as? CJRowComponent)?.updateSelection(key, this@FiltersRadioGroupView)
            }
        }

        // This is assigned only after the listener call, so the call above still sees the previous
        // value.
        selectedValue = key
    }

    /**
     * Selection is driven only by onItemClick, so these two callbacks do nothing here.
     */
    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {}
    override fun onRowAction() {}

    fun bindState(state: ParameterState) {
        definition = state.definition

        binding.labelRowDivider.bindUiModel(
                RowDividerUiModel(
                        state.definition.labelWithRequirementIndicator
                )
        )

        // Icons are chosen only when the presentation code equals FiltersViewType.VIEW.code.
        val isViewPresentation =
                state.definition.presentation == FiltersViewType.VIEW.code

        // The rows are cleared before rebuilding so repeated binds don't stack duplicate rows.
        // When searchFilterType isn't 1, the list stays empty.
        binding.linearLayout.removeAllViews()

        if (state.definition.searchFilterType == 1) {
            // A value that isn't a String yields null, so no row starts checked.
            selectedValue = state.values.value as? String

            (definition as? ListBasedFilterParamMapElementEntity)?.valueList?.forEach { item ->
                CJRowComponent(context).apply {
                    bind(
                            CJRowComponentUIModel(
                                    when {
                                        // Keys matching the List, Grid or Gallery listing types
                                        // get their icon, and any other key gets none.
                                        isViewPresentation -> when (item.key) {
                                            ListingViewType.List.key -> R.drawable.ic_list
                                            ListingViewType.Grid.key -> R.drawable.ic_grid
                                            ListingViewType.Gallery.key -> R.drawable.ic_gallery
                                            else -> null
                                        }
                                        else -> null
                                    },
                                    SpannableString(item.label),
                                    SpannableString(""),
                                    CJRowComponentType.RadioButton(item.key == selectedValue)
                            ),
                            this@FiltersRadioGroupView
                    )
                    key = item.key
                }.also {
                    binding.linearLayout.addView(it)
                }
            }
        }
    }
}
