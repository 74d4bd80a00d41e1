/*
 * Compound view that inflates a badge layout and shows a count in its text view. The count is
 * capped below maxValue, and the view hides itself when the count is zero or negative. Every
 * constructor inflates the layout and then sets the count to 0, so the badge starts hidden.
 */
package pt.soldatro.shared.views

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import pt.soldatro.shared.R

class BadgeView : RelativeLayout {

    val maxValue = 100
    private var value : Int? = null
    private lateinit var textView : TextView

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)

            : super(context, attrs, defStyleAttr) {
        initViews()
    }

    @TargetApi(21)
    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,
            attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    private fun initViews() {

        // Inflation has to come before setValue, which writes to textView.
        LayoutInflater.from(context).inflate(R.layout.badge_view, this, true)
        findViewById<TextView>(R.id.badge_text).also { textView = it }
        setValue(0)
    }

    fun getValue() = value ?: 0

    @SuppressLint("SetTextI18n")
    fun setValue(value: Int) {
        // Values at or above the cap are stored as maxValue - 1 and shown with a plus sign: 150
        // becomes 99, displayed as "99+".
        if (value >= maxValue) {
            (maxValue.dec()).also { maxValue ->
                this.value = maxValue
                textView.text = "$maxValue+"
            }
        } else {
            this.value = value
            textView.text = value.toString()
        }
        // The check uses the parameter rather than the stored value, so a negative input is stored
        // and set as text but the view is hidden.
        visibility = if (value > 0) View.VISIBLE else View.GONE
    }
}
