/*
 * A FrameLayout that inflates a row with two text views, an icon and a progress wheel, and exposes
 * setters for their text and styling. The XML constructor reads styled attributes into firstText,
 * secondText, iconResId and firstTextColor before any child view exists. initViews then inflates
 * the layout and pushes those stored values into the views. The text setters store the value and
 * update the view only if it is already there, so they work both before and after inflation. The
 * code-only constructor starts with the primary text colour, no text and no icon.
 */
package pt.soldatro.soldatro.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.pnikosis.materialishprogress.ProgressWheel
import pt.soldatro.core.R

class DualTextButtonWithIcon : FrameLayout {

    private var firstTextColor: Int = 0

    /**
     * Reports the first text colour as last set by attributes, the constructor or
     * setFirstTextColor.
     */
    val color: Int
        get() = firstTextColor

    var firstText: String? = null
        set(value) {
            field = value
            firstTextView?.text = value
        }

    var secondText: String? = null
        set(value) {
            field = value
            setMSecondText(value)
            secondTextView?.text = value
        }

    var firstTextView: TextView? = null
        private set

    var secondTextView: TextView? = null
        private set

    private var iconView: ImageView? = null

    private var iconResId: Int? = null

    private var progressWheel: ProgressWheel? = null

    constructor(context: Context) : super(context) {
        firstTextColor = ContextCompat.getColor(context, R.color.textColorPrimary)
        initViews(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setAttributes(attributeSet)
        initViews(context)
    }

    private fun initViews(context: Context) {
        val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
                inflater.inflate(pt.soldatro.common.R.layout.list_item_expandable_with_icon, this, true)
        firstTextView = view.findViewById(com.oblera.scm.nextgenapp.R.id.first_text)
        secondTextView = view.findViewById(com.oblera.scm.nextgenapp.R.id.second_text)
        firstTextView?.apply {
            // The first text may wrap, while the second stays on one line.
            isSingleLine = false
            setTextColor(firstTextColor)
        }
        secondTextView?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.cj_bbase_white))
            isSingleLine = true
        }
        firstTextView?.text = firstText
        secondTextView?.text = secondText
        secondTextView?.isVisible = !secondText.isNullOrEmpty()
        progressWheel = view.findViewById(com.oblera.scm.nextgenapp.R.id.second_progress)
        iconView = view.findViewById(androidx.loader.R.id.icon)
        iconResId?.let { iconView?.setImageResource(it) }
        // The icon stays hidden when no icon resource was given.
        iconView?.isVisible = iconResId != null
    }

    private fun setAttributes(attributeSet: AttributeSet) {
        val ta = context.obtainStyledAttributes(attributeSet,
                                                com.oblera.scm.nextgenapp.R.styleable.DualTextButtonWithIcon)
        try {
            // The indices are positions in the DualTextButtonWithIcon styleable array, so they
            // depend on the order of its attributes.
            firstText = ta.getString(0)
            secondText = ta.getString(2)
            // The default -1 means the attribute is absent; it is mapped to null so initViews
            // hides the icon.
            iconResId = ta.getResourceId(1, -1)
                    .let { if (it == -1) null else it }
            firstTextColor = ta.getColor(
                    3,
                    ContextCompat.getColor(context, R.color.textColorPrimary))
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle()
        }
    }

    private fun setMSecondText(value: String?) {
        secondTextView?.isVisible = !value.isNullOrEmpty()
    }

    /**
     * The colour is stored as well as applied, so the color getter reflects it.
     */
    fun setFirstTextColor(color: Int) {
        firstTextColor = color
        firstTextView?.setTextColor(color)
    }

    fun setFirstTextDrawable(resource: Int) {
        // The drawable goes on the end side of the first text, and passing 0 for the others clears
        // them.
        firstTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0)
    }

    fun setSecondTextBackground(resource: Int) {
        secondTextView?.setBackgroundResource(resource)
    }

    fun setSecondTextColor(color: Int) {
        secondTextView?.setTextColor(color)
    }

    fun setSecondTextSize(size: Float) {
        // The size is interpreted in sp.
        secondTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }
}
