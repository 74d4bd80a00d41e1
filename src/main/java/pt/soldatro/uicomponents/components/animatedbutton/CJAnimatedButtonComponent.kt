/*
 * A full-width button with a text label and an optional icon that can animate between an expanded
 * form and a collapsed one with the label hidden. Each constructor inflates AnimatedButtonBinding
 * into this layout, then runs setup, which adds press dimming and calls bind to feed the type,
 * text and icon setters. collapse and expand each build a 700 ms ValueAnimator that resizes the
 * label and shifts icon and label margins on every frame. They return it unstarted for the caller
 * to run. A shared state value blocks overlapping runs and is updated from the update listeners
 * and from onAnimationCancel.
 */
package pt.soldatro.uicomponents.components.animatedbutton

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import button.AnimatedButtonState
import button.ButtonType
import pt.soldatro.uicomponents.components.animatedbutton.CJAnimatedButtonComponentState as ExpansionState
import app.components.AnimatedButtonBinding
import pt.soldatro.uicomponents.R
import pt.soldatro.uicomponents.extensions.dpToPxInt

class CJAnimatedButtonComponent : ConstraintLayout, Animator.AnimatorListener {
    private var collapseAnimator: ValueAnimator? = null
    private var expandAnimator: ValueAnimator? = null

    constructor(context: Context) : super(context) {
        binding = AnimatedButtonBinding.inflate(LayoutInflater.from(getContext()), this)
        setup(CJAnimatedButtonComponentUIModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = AnimatedButtonBinding.inflate(LayoutInflater.from(getContext()), this)
        setup(AnimatedButtonState(context, attrs).toUiModel())
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        binding = AnimatedButtonBinding.inflate(LayoutInflater.from(getContext()), this)
        setup(AnimatedButtonState(context, attrs).toUiModel())
    }

    /**
     * Has no initializer; property initializers run before each constructor body, and each body
     * assigns this before setup, so the setters below can use it.
     */
    val binding: AnimatedButtonBinding

    /**
     * Zero means the label width has not been captured yet; collapse fills it once from the
     * measured width and reuses it afterwards, and expand animates back to it.
     */
    private var expandedWidth = 0

    /**
     * Guards collapse and expand: it is Animating while a run is in progress and becomes Collapsed
     * or Expanded when an update listener sees the end value; being public, outside writes also
     * steer these guards.
     */
    var state: ExpansionState = ExpansionState.Expanded

    /**
     * The initializer sets the field without running this setter, so only later assignments such
     * as bind change the background and the label's text appearance; types other than Primary and
     * Secondary change neither.
     */
    var type = ButtonType.Primary
        set(value) {
            field = value

            when (value) {
                ButtonType.Primary -> {
                    setBackgroundResource(R.drawable.cj_rounded_button_component_primary)
                    TextViewCompat.setTextAppearance(binding.textTextView, R.style.CJComponents_RoundedButton_Primary)
                }
                ButtonType.Secondary -> {
                    setBackgroundResource(R.drawable.cj_rounded_button_component_secondary)
                    TextViewCompat.setTextAppearance(binding.textTextView, R.style.CJComponents_RoundedButton_Secondary)
                }
                else -> Unit
            }
        }

    /**
     * A non-null drawable resource shows the icon, gives the label a 10 dp left margin and returns
     * early so the code below does not hide it again; null hides the icon and sets that margin to
     * 20 dp.
     */
    var icon: Int? = null
        set(value) {
            if (value != null) {
                binding.iconImageView.setImageResource(value)
                binding.iconImageView.visibility = View.VISIBLE

                val textButtonLayoutParams = binding.textTextView.layoutParams as? LayoutParams
                if (textButtonLayoutParams != null) {
                    textButtonLayoutParams.setMargins(
                        context.dpToPxInt(10),
                        textButtonLayoutParams.topMargin,
                        textButtonLayoutParams.rightMargin,
                        textButtonLayoutParams.bottomMargin
                    )
                    binding.textTextView.layoutParams = textButtonLayoutParams
                    field = value
                    return
                }
            }

            binding.iconImageView.visibility = View.GONE

            val textButtonLayoutParams = binding.textTextView.layoutParams as? LayoutParams
            if (textButtonLayoutParams != null) {
                textButtonLayoutParams.setMargins(
                    context.dpToPxInt(20),
                    textButtonLayoutParams.topMargin,
                    textButtonLayoutParams.rightMargin,
                    textButtonLayoutParams.bottomMargin
                )
                binding.textTextView.layoutParams = textButtonLayoutParams
            }
            field = value
        }

    var text: String?
        set(value) {
            binding.textTextView.text = value
        }
        get() = binding.textTextView.text?.toString()

    @SuppressLint("ClickableViewAccessibility")
    private fun setup(model: CJAnimatedButtonComponentUIModel) {
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnTouchListener { v, event -> handleTouch(v, event) }
        bind(model)
    }

    // Dims the button while it is pressed; the event is not consumed.
    private fun handleTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> alpha = 0.5f
            MotionEvent.ACTION_UP -> alpha = 1f
            MotionEvent.ACTION_CANCEL -> alpha = 1f
        }
        return false
    }

    /**
     * Returns null when already collapsed or mid-animation; state turns Animating before the
     * caller starts the returned animator.
     */
    fun collapse(): Animator? {
        if (state == ExpansionState.Animating || state == ExpansionState.Collapsed)
            return null

        state = ExpansionState.Animating

        // Measured only on the first collapse, so later runs start from that same width.
        expandedWidth = if (expandedWidth == 0) binding.textTextView.measuredWidth else expandedWidth
        collapseAnimator = ValueAnimator.ofInt(expandedWidth, 50).setDuration(700)
        collapseAnimator?.addListener(this)
        collapseAnimator?.addUpdateListener { valueAnimator ->
            val animValue = valueAnimator.animatedValue as? Int ?: 0
            // Fraction of the way still to go: 1.0 at the start, 0.0 at the 50 px end, with
            // integer division truncating before scaling. Example: expandedWidth 250 and animValue
            // 150 give 100 * 100 / 200 = 50, so 0.5.
            val translationFactor: Double = if (animValue != 0) {
                ((animValue - 50) * 100 / (expandedWidth - 50) * 0.01)
            } else {
                1.0
            }

            binding.textTextView.layoutParams.apply {
                width = animValue
            }
            (binding.iconImageView.layoutParams as? LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    context.dpToPxInt(10 + (10 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                    context.dpToPxInt(10 - (10 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                )
                // At factor 1.0 the icon's left and right margins are 20 and 0 dp, easing to 10
                // and 10 dp at 0.0; reassigning the params applies the change.
                binding.iconImageView.layoutParams = layoutParams
            }
            (binding.textTextView.layoutParams as? LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    context.dpToPxInt((10 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                    context.dpToPxInt((20 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                )
                // The label's left and right margins shrink from 10 and 20 dp to 0 as the factor
                // falls.
                binding.textTextView.layoutParams = layoutParams
            }

            // Collapsed is set here, on the frame that reaches 50, because onAnimationEnd does
            // nothing.
            if (animValue == 50) {
                binding.textTextView.visibility = View.GONE
                state = ExpansionState.Collapsed
            }

            binding.textTextView.requestLayout()
        }
        return collapseAnimator
    }

    fun bind(model: CJAnimatedButtonComponentUIModel) {
        text = model.text
        type = model.type
        icon = model.icon
    }

    /**
     * Returns null unless collapsed; if state changes only through these methods, Collapsed
     * follows a collapse that has cached expandedWidth, the end value here.
     */
    fun expand(): Animator? {
        if (state == ExpansionState.Animating || state == ExpansionState.Expanded)
            return null

        state = ExpansionState.Animating

        // The label turns visible at 1 px wide; the first frame widens it to 50.
        binding.textTextView.layoutParams.width = 1
        binding.textTextView.visibility = View.VISIBLE

        expandAnimator = ValueAnimator.ofInt(50, expandedWidth).setDuration(700)
        expandAnimator?.addListener(this)
        expandAnimator?.addUpdateListener { valueAnimator ->
            val animValue = valueAnimator.animatedValue as? Int ?: 0

            // Same formula as in collapse, rising from 0.0 to 1.0 so the margins return to their
            // expanded values.
            val translationFactor: Double = (animValue - 50) * 100 / (expandedWidth - 50) * 0.01

            binding.textTextView.layoutParams.width = animValue

            // Expanded is set on the frame that reaches the cached width, because onAnimationEnd
            // is empty.
            if (animValue == expandedWidth)
                state = ExpansionState.Expanded

            (binding.iconImageView.layoutParams as? LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    context.dpToPxInt(10 + (10 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                    context.dpToPxInt(10 - (10 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                )
                binding.iconImageView.layoutParams = layoutParams
            }

            (binding.textTextView.layoutParams as? LayoutParams)?.let { layoutParams ->
                layoutParams.setMargins(
                    context.dpToPxInt((10 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                    context.dpToPxInt((20 * translationFactor).toInt()),
                    context.dpToPxInt(10),
                )
                binding.textTextView.layoutParams = layoutParams
            }

            binding.textTextView.requestLayout()
        }
        return expandAnimator
    }

    override fun onAnimationStart(animator: Animator) {
        return
    }

    override fun onAnimationEnd(animator: Animator) {
        return
    }

    /**
     * Only the two animators built here carry this listener; cancelling a collapse restores
     * Expanded and cancelling an expand restores Collapsed, whatever width the label was left at.
     */
    override fun onAnimationCancel(animator: Animator) {
        if (animator == collapseAnimator) {
            state = ExpansionState.Expanded
        } else state = ExpansionState.Collapsed
    }

    override fun onAnimationRepeat(animator: Animator) {
        return
    }

    companion object
}
