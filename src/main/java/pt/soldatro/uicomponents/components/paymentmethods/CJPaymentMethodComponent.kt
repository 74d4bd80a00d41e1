/*
 * Shows a payment method as an icon and an optional coins label, using a view binding that render
 * fills from a UI model. The init block renders the empty model once, so a new view starts with no
 * image and a hidden label until render gets real data.
 */
package pt.soldatro.uicomponents.components.paymentmethods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.databinding.ComponentPaymentMethodBinding

class CJPaymentMethodComponent : ConstraintLayout {

    /**
     * Inflated with this view as its parent, and declared before init, so the bound views exist by
     * the time init calls render.
     */
    private val binding = ComponentPaymentMethodBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setup(CJPaymentMethodComponentUIModel.empty())
    }

    private fun setup(model: CJPaymentMethodComponentUIModel) {
        render(model)
    }

    fun render(model: CJPaymentMethodComponentUIModel) {

        if (model.icon != null) {
            binding.iconImageView.setImageResource(model.icon!!)
        } else {
            binding.iconImageView.setImageDrawable(null)
        }

        // A null coins value hides the label with GONE, so it takes no space; any non-null string,
        // even an empty one, shows it in black.
        if (model.coins != null) {
            binding.coinsTextView.text = model.coins
            binding.coinsTextView.visibility = View.VISIBLE
            binding.coinsTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_black))
        } else {
            binding.coinsTextView.visibility = View.GONE
        }

    }
}
