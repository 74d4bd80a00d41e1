/*
 * A search result row that inflates its layout into itself, builds an initial UI model in each
 * constructor (empty, or read from XML attributes) and hands it to setup. setup fixes the row's
 * size and white background, then calls render. render can be called again at any time: it first
 * sets the main text, then lets the detail variant decide the detail text, its colour, and which
 * of the search icon and checkbox are shown.
 */
package pt.soldatro.uicomponents.components.searchrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.databinding.ComponentSearchRowBinding

/**
 * Build the view and render the UI Model.
 *
 * @property binding View binding of the component_search_row layout.
 */
class CJSearchRowComponent : ConstraintLayout {

    /**
     * This is a property initializer, so it runs before any constructor body. That guarantees the
     * binding exists when setup and render use it.
     */
    private val binding = ComponentSearchRowBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Setup the view with theme and render the UI Model.
     *
     * @param uiModel UI Model used to render the component.
     */
    private fun setup(uiModel: CJSearchRowComponentUIModel) {
        // The row fills the parent's width and wraps its content vertically.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.cj_white))
        render(uiModel)
    }

    /**
     * Render the UI Model and update the view.
     *
     * @param uiModel UI Model used to render the component.
     */
    fun render(uiModel: CJSearchRowComponentUIModel) {
        binding.textView.text = uiModel.text

        // Every branch sets both icon visibilities. Because of this, re-rendering with a different
        // variant never leaves an icon from the previous state showing.
        when (val detailUI = uiModel.detail) {
            is CJSearchRowComponentDetailType.Category -> {
                binding.detailTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_primary))
                binding.detailTextView.text = detailUI.categoryName
                binding.searchFillIcon.visibility = View.GONE
                binding.checkboxImageView.visibility = View.GONE
            }
            // None is an object, so this branch matches by identity rather than by an is check.
            CJSearchRowComponentDetailType.None -> {
                binding.detailTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
                binding.detailTextView.text = ""
                binding.searchFillIcon.visibility = View.GONE
                binding.checkboxImageView.visibility = View.GONE
            }
            is CJSearchRowComponentDetailType.Suggestion -> {
                binding.detailTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_grey_dark))
                binding.detailTextView.text = detailUI.suggestion
                binding.searchFillIcon.visibility = View.VISIBLE
                binding.checkboxImageView.visibility = View.GONE
            }
            is CJSearchRowComponentDetailType.SearchOnlyTitle -> {
                // The main text set above is overwritten with a string resource. The detail text
                // colour is not touched here, so it keeps whatever an earlier render set.
                binding.textView.text = context.getString(R.string.listing_search_only_title)
                binding.detailTextView.text = ""
                binding.searchFillIcon.visibility = View.GONE
                binding.checkboxImageView.visibility = View.VISIBLE
                binding.checkboxImageView.setImageResource(
                    if (detailUI.isChecked) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected,
                )
            }
        }
    }

    /**
     * Programmatic creation starts with blank text and no detail.
     */
    constructor(context: Context) : super(context) {
        setup(CJSearchRowComponentUIModel.empty())
    }

    /**
     * When attrs is null, the attribute parser yields Suggestion(""). That model takes the
     * Suggestion branch, so the search icon is shown.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(CJSearchRowComponentXMLAttributes(context, attrs).toUiModel())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(CJSearchRowComponentXMLAttributes(context, attrs).toUiModel())
    }
}
