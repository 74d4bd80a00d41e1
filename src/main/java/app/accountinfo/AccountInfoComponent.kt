/*
 * Shows three stacked header texts from an AccountInfoUiModel, and the third can be plain text or
 * a pressable button. Each constructor builds a model, either from XML attributes or an empty one,
 * and passes it to setup. setup applies weighted LinearLayout params and then calls render. render
 * can be called again later to redraw with a new model, and it rebinds or clears the button
 * handlers each time. Button clicks are passed to the listener along with the model's action, and
 * touches dim the button while it is pressed.
 */
package app.accountinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.AccountInfoBinding
import app.util.DelegateFactory
import app.util.PriceFormatter

class AccountInfoComponent : ConstraintLayout {
    /**
     * Property initializers run after the super call but before any secondary constructor body, so
     * the binding already exists when setup runs.
     */
    private val binding = AccountInfoBinding.inflate(LayoutInflater.from(context), this)
    private val listenerDelegate = DelegateFactory.create<Listenable>()
    var listener by listenerDelegate

    constructor(context: Context) : super(context) {
        setup(AccountInfoUiModel.empty())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val attr = AccountInfoAttributes(context, attrs)
        setup(attr.toUiModel())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val attr = AccountInfoAttributes(context, attrs)
        setup(attr.toUiModel())
    }

    /**
     * If no listener is set, the click is dropped.
     */
    private fun onActionClicked(action: AccountInfoAction, v: View) {
        listener?.setListener(action)
    }

    /**
     * Dims the button to half opacity while pressed and restores it on release or cancel;
     * returning false leaves the event unconsumed, so the click listener still fires.
     */
    private fun onHeaderTouched(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> { binding.header3ButtonTextView.alpha = 0.5f }
            MotionEvent.ACTION_UP -> { binding.header3ButtonTextView.alpha = 1f }
            MotionEvent.ACTION_CANCEL -> { binding.header3ButtonTextView.alpha = 1f }
        }
        return false
    }

    private fun setup(uiModel: AccountInfoUiModel) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.weight = 1F
        // These margins are in pixels, not density-independent units.
        layoutParams.setMargins(7, 0, 7, 0)
        this.layoutParams = layoutParams
        render(uiModel)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun render(uiModel: AccountInfoUiModel) {
        // A non-numeric value or a number up to 999 is shown as given; for example, "42.5" stays
        // "42.5" while "1500" becomes "+999".
        var pricevalue = uiModel.value.toFloatOrNull()
        var pricetoShow = uiModel.value

        // Numeric values above 999 are capped to "+999"
        if(pricevalue != null && pricevalue > 999) {
            if(pricevalue > 999) {
                pricetoShow = "+999"
            }
            else {
                pricetoShow = PriceFormatter.formatPrice(pricevalue)
            }
        }

        binding.header1TextView.text = pricetoShow
        binding.header2TextView.text = uiModel.title
        if (uiModel.header3IsButton.not()) {
            binding.header3TextView.text = uiModel.description
            binding.header3TextView.visibility = View.VISIBLE
            binding.header3ButtonTextView.visibility = View.GONE
        } else {
            binding.header3ButtonTextView.text = uiModel.description
            binding.header3TextView.visibility = View.GONE
            binding.header3ButtonTextView.visibility = View.VISIBLE
            // Click and touch handlers are attached only when an action is set. A null action
            // clears any handlers left from an earlier render.
            uiModel.action?.let { action ->
                binding.header3ButtonTextView.setOnClickListener {
                    onActionClicked(action, it)
                }
                binding.header3ButtonTextView.setOnTouchListener { v, event ->
                    onHeaderTouched(v, event)
                }
            } ?: run {
                binding.header3ButtonTextView.setOnClickListener(null)
                binding.header3ButtonTextView.setOnTouchListener(null)
            }
        }
    }
}
