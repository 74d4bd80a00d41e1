/*
 * A ConstraintLayout showing one search row. Each constructor inflates the row layout into itself
 * and then calls setup, which sets match-parent width, wrap-content height and a white background,
 * then binds a model. The code-only constructor binds the default blank model. The XML
 * constructors bind whatever SearchRowAttributes read. bindUiModel can be called again later to
 * rebind: it sets the main text and, per SearchRowDetail subtype, the detail text, its colour, and
 * which of the search-fill icon and checkbox image are visible.
 */
package search.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import pt.soldatro.uicomponents.databinding.ComponentSearchRowBinding
import pt.soldatro.uicomponents.R

class SearchRowComponent : ConstraintLayout {

    /**
     * Assigned in every constructor before setup runs, because bindUiModel reads it.
     */
    private val binding: ComponentSearchRowBinding

    constructor(context: Context) : super(context) {
        // Passing this as the parent puts the inflated views inside this layout.
        binding = ComponentSearchRowBinding.inflate(LayoutInflater.from(context), this)
        setup(CJSearchRowComponentUIModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ComponentSearchRowBinding.inflate(LayoutInflater.from(context), this)
        // Same path as the three-argument constructor; defStyleAttr is not passed on to
        // SearchRowAttributes.
        setup(SearchRowAttributes(context, attrs).build())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ComponentSearchRowBinding.inflate(LayoutInflater.from(context), this)
        setup(SearchRowAttributes(context, attrs).build())
    }

    private fun setup(uiModel: CJSearchRowComponentUIModel) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.cj_white))
        bindUiModel(uiModel)
    }

    /**
     * Each branch sets visibility for both icons, so rebinding with a different subtype never
     * leaves a stale icon showing.
     */
    fun bindUiModel(uiModel: CJSearchRowComponentUIModel) {
        binding.textView.text = uiModel.text

        // The when is exhaustive over the sealed SearchRowDetail, so adding a subtype needs a
        // branch here.
        when(uiModel.detail) {
            is SearchRowDetail.Category -> {
                // Category names use the primary colour, while Empty and Suggestion use dark grey.
                binding.detailTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                binding.detailTextView.text = (uiModel.detail).categoryName
                binding.searchFillIcon.visibility = GONE
                binding.checkboxImageView.visibility = GONE
            }
            SearchRowDetail.Empty -> {
                binding.detailTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
                binding.detailTextView.text = ""
                binding.searchFillIcon.visibility = GONE
                binding.checkboxImageView.visibility = GONE
            }
            is SearchRowDetail.Suggestion -> {
                binding.detailTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
                binding.detailTextView.text = (uiModel.detail).suggestion
                binding.searchFillIcon.visibility = VISIBLE
                binding.checkboxImageView.visibility = GONE
            }
            is SearchRowDetail.Checkbox -> {
                // Checkbox rows replace the model's text with a fixed string resource. The detail
                // colour is left as the previous binding set it.
                binding.textView.text = context.getString(pt.soldatro.uicomponents.R.string.listing_search_only_title)
                binding.detailTextView.text = ""
                binding.searchFillIcon.visibility = GONE
                binding.checkboxImageView.visibility = VISIBLE
                // The checked flag alone picks the selected or unselected checkbox image.
                if (uiModel.detail.checked) {
                    binding.checkboxImageView.setImageResource(R.drawable.ic_checkbox_selected)
                } else {
                    binding.checkboxImageView.setImageResource(R.drawable.ic_checkbox_unselected)
                }
            }
        }

    }
}
