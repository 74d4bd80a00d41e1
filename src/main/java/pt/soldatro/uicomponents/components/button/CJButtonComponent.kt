/*
 * Draws a button as a ConstraintLayout holding a text view and an optional icon, styled by
 * ButtonType. Each constructor inflates the binding first, then setup sets full-width layout
 * params, installs a touch listener that dims the view while pressed, and calls bind, which
 * applies text, type and icon through their setters. Those setters do the view work: type swaps
 * the background drawable and text appearance, and icon shows or hides the image and moves the
 * text's left margin.
 */
package pt.soldatro.uicomponents.components.button

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.components.ButtonBinding
import app.ui.ButtonComponentAttributes
import app.ui.ButtonType
import app.util.dpToPx
import pt.soldatro.uicomponents.R

class CJButtonComponent : ConstraintLayout {

    private val binding: ButtonBinding

    /**
     * Reads back the text view's current text; setting null clears it.
     */
    var text: String?
        get() = binding.textTextView.text?.toString()
        set(value) {
            binding.textTextView.text = value
        }

    /**
     * The Primary initializer writes the field without running this setter, so no background or
     * text appearance is applied until bind assigns type.
     */
    var type: ButtonType = ButtonType.Primary
        set(value) {
            field = value

            when (value) {
                ButtonType.Primary -> {
                    setBackgroundResource(R.drawable.cj_button_component_primary)
                    TextViewCompat.setTextAppearance(
                        binding.textTextView,
                        R.style.CJComponents_Button_Primary
                    )
                }

                ButtonType.Secondary -> {
                    setBackgroundResource(R.drawable.cj_button_component_secondary)
                    TextViewCompat.setTextAppearance(
                        binding.textTextView,
                        R.style.CJComponents_Button_Secondary
                    )
                }

                ButtonType.Outline -> {
                    setBackgroundResource(R.drawable.cj_button_component_outline)
                    TextViewCompat.setTextAppearance(
                        binding.textTextView,
                        R.style.CJComponents_Button_Outline
                    )
                }
            }
        }

    /**
     * As with type, the null initializer skips the setter; bind assigns icon on every call, so the
     * branch below also runs for models without an icon.
     */
    var icon: Int? = null
        /**
         * Private setter: the icon changes only through bind.
         */
        private set(value) {
            if (value != null) {
                binding.iconImageView.setImageResource(value)
                binding.iconImageView.visibility = View.VISIBLE

                val layoutParams = binding.textTextView.layoutParams

                if (layoutParams is LinearLayout.LayoutParams) {
                    // With an icon the text's left margin becomes dpToPx(5.0f) truncated to Int;
                    // the other three margins are copied from the current params.
                    layoutParams.setMargins(
                        context.dpToPx(5.0f).toInt(),
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin
                    )

                    // Reassigning the params makes the text view apply the changed margin.
                    binding.textTextView.layoutParams = layoutParams

                    field = value
                    return
                }
            }

            // Reached without an icon, or when the text's layout params aren't LinearLayout ones
            binding.iconImageView.visibility = View.GONE

            val layoutParams = binding.textTextView.layoutParams

            if (layoutParams is LinearLayout.LayoutParams) {
                // Without an icon the left margin is dpToPx(20.0f) instead.
                layoutParams.setMargins(
                    context.dpToPx(20.0f).toInt(),
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )

                binding.textTextView.layoutParams = layoutParams
            }

            field = value
        }

    constructor(context: Context) : super(context) {
        this.binding = ButtonBinding.inflate(
            LayoutInflater.from(context), this
        )

        setup(
            CJButtonComponentUIModel.defaultModel()
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.binding = ButtonBinding.inflate(
            LayoutInflater.from(context), this
        )

        setup(
            ButtonComponentAttributes(context, attrs).createUiModel()
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.binding = ButtonBinding.inflate(
            LayoutInflater.from(context), this
        )

        setup(
            ButtonComponentAttributes(context, attrs).createUiModel()
        )
    }

    /**
     * Returns false so the event is not consumed and the view's own click handling still receives
     * it.
     */
    private fun onTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.5f
            }

            MotionEvent.ACTION_UP -> {
                alpha = 1.0f
            }

            MotionEvent.ACTION_CANCEL -> {
                // Cancel also restores full opacity, for gestures that end without ACTION_UP.
                alpha = 1.0f
            }
        }

        return false
    }

    /**
     * The lint suppression covers installing a touch listener on this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setup(model: CJButtonComponentUIModel) {
        // Full width of the parent, height wrapping the content
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setOnTouchListener { view, event -> onTouch(view, event) }

        bind(model)
    }

    fun bind(model: CJButtonComponentUIModel) {
        text = model.text
        type = model.type
        icon = model.icon
    }
}
