/*
 * Shows an optional icon and optional text from an IconTextModel in an inflated layout. Each
 * constructor inflates the binding into this view and binds the empty model, so a new view starts
 * with no image and hidden text. Callers can then call bind any number of times.
 */
package widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.PaymentMethodBinding
import pt.soldatro.uicomponents.R

class IconTextView : ConstraintLayout {
    private val binding: PaymentMethodBinding

    constructor(context: Context) : super(context) {
        binding = PaymentMethodBinding.inflate(LayoutInflater.from(context), this)
        setup(IconTextModel.empty())
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PaymentMethodBinding.inflate(LayoutInflater.from(context), this)
        setup(IconTextModel.empty())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = PaymentMethodBinding.inflate(LayoutInflater.from(context), this)
        setup(IconTextModel.empty())
    }

    private fun setup(model: IconTextModel) {
        bind(model)
    }

    /**
     * Both branches set every field, so a rebind fully replaces the previous model: a null icon
     * clears the image, and null text hides the label instead of leaving old text visible.
     */
    fun bind(model: IconTextModel) {
        if (model.iconRes != null) {
            binding.iconImageView.setImageResource(model.iconRes!!)
        } else {
            binding.iconImageView.setImageDrawable(null)
        }
        if (model.text != null) {
            binding.coinsTextView.text = model.text
            binding.coinsTextView.visibility = VISIBLE
            binding.coinsTextView.setTextColor(ContextCompat.getColor(context, R.color.cj_black))
        } else {
            binding.coinsTextView.visibility = GONE
        }
    }
}
