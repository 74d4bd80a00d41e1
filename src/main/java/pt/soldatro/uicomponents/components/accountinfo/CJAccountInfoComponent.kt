/*
 * A constraint-layout view that shows three header texts, where the third is either plain text or
 * a tappable, button-styled text. Each constructor builds a UI model, either empty or read from
 * XML attributes, inflates the binding with this view as parent, then calls setup. Setup sets the
 * layout parameters and renders the model. render can be called again later; it rewrites every
 * text and visibility and replaces or clears the button handlers, so repeated calls don't stack
 * listeners.
 */
package pt.soldatro.uicomponents.components.accountinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import pt.soldatro.uicomponents.databinding.ComponentAccountInfoBinding
import pt.soldatro.uicomponents.extensions.Formatters
import pt.soldatro.uicomponents.extensions.createWeak

class CJAccountInfoComponent : ConstraintLayout {

    /**
     * Assigned in every constructor before setup runs, because render reads it.
     */
    private val binding: ComponentAccountInfoBinding

    /**
     * Receives the model's click action when the third header's button is clicked; while it is
     * null, taps do nothing.
     */
    var listener: CJAccountInfoComponentListener? by createWeak()

    constructor(context: Context) : super(context) {
        val view = CJAccountInfoComponentUIModel.empty()
        binding = ComponentAccountInfoBinding.inflate(LayoutInflater.from(context), this)

        setup(view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = CJAccountInfoComponentXMLAttributes(context, attrs).toUiModel()
        binding = ComponentAccountInfoBinding.inflate(LayoutInflater.from(context), this)

        setup(view)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = CJAccountInfoComponentXMLAttributes(context, attrs).toUiModel()
        binding = ComponentAccountInfoBinding.inflate(LayoutInflater.from(context), this)

        setup(view)
    }

    /**
     * Setup the component
     */
    private fun setup(uiModel: CJAccountInfoComponentUIModel) {
        // Weight 1 lets a LinearLayout parent share space evenly among siblings with equal weight;
        // the side margins are 7 pixels each.
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        layoutParams.setMargins(7, 0, 7, 0)
        this.layoutParams = layoutParams

        render(uiModel)
    }

    /**
     * Render the component with the view model
     */
    fun render(uiModel: CJAccountInfoComponentUIModel) {

        // A numeric header1 above 999 shows "+999", e.g. "1500" → "+999"; "12" or non-numeric text
        // such as "abc" is shown unchanged.
        uiModel.header1.toFloatOrNull()?.let {
            if(it > 999.0f) {
                if(it > 999.0f) {
                    binding.header1TextView.text = "+999"
                } else {
                    binding.header1TextView.text = Formatters.formatPrice(it)
                }
            } else {
                binding.header1TextView.text = uiModel.header1
            }
        } ?: run {
            binding.header1TextView.text = uiModel.header1
        }

        binding.header2TextView.text = uiModel.header2

        if(uiModel.header3IsButton) {
            binding.header3ButtonTextView.text = uiModel.header3

            binding.header3TextView.visibility = GONE
            binding.header3ButtonTextView.visibility = VISIBLE

            // Click and touch handlers are installed only when an action is present; a null action
            // clears any handlers left from an earlier render.
            uiModel.clickAction?.let { clickAction ->
                binding.header3ButtonTextView.setOnClickListener {
                    listener?.onClickAction(clickAction)
                }

                binding.header3ButtonTextView.setOnTouchListener { _, event ->
                    when(event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            binding.header3ButtonTextView.alpha = 0.5f
                        }
                        MotionEvent.ACTION_UP -> {
                            binding.header3ButtonTextView.alpha = 1f
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            binding.header3ButtonTextView.alpha = 1f
                        }
                    }
                    // Returning false leaves the event to the view itself, so the click listener
                    // above still fires; this handler only dims the text to half opacity while it
                    // is pressed.
                    false
                }
            } ?: run {
                binding.header3ButtonTextView.setOnClickListener(null)
                binding.header3ButtonTextView.setOnTouchListener(null)
            }
        } else {
            // Plain-text mode hides the button view; any handlers it had stay attached, but a GONE
            // view gets no touches.
            binding.header3TextView.text = uiModel.header3
            binding.header3TextView.visibility = VISIBLE
            binding.header3ButtonTextView.visibility = GONE
        }
    }
}
