/*
 * A count badge that inflates its own layout and shows a number in a text view, capped at maxValue
 * - 1 with a trailing "+", and hidden unless the number is positive. Every constructor calls
 * initView, which inflates the layout, looks up the text view and then sets value to 0, so the
 * badge starts out hidden.
 */
package pt.soldatro.soldatro.views

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblera.scm.nextgenapp.R

class BadgeView : RelativeLayout {

    private lateinit var textView: TextView
    val maxValue = 100
    var value: Int
        get() {
            // currentValue is null only until initView first sets value; the getter then reports
            // 0. It returns the stored, capped number, so setting 150 reads back as 99.
            return currentValue ?: 0
        }
        @SuppressLint("SetTextI18n") set(value) {
            // Values at or above the cap are shown as "(maxValue - 1)+"
            if (value >= maxValue) {
                // Example: value 150 stores 99 and shows "99+".
                currentValue = maxValue - 1
                textView.text = "$currentValue+"
            } else {
                currentValue = value
                textView.text = "$value"
            }
            // Visibility is decided from the argument, so a negative number is stored and written
            // to the text but the badge is GONE.
            visibility = if (value > 0) View.VISIBLE else View.GONE
        }
    private var currentValue: Int? = null

    constructor(ctx: Context?) : super(ctx) {
        initView()
    }

    constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs) {
        initView()
    }

    constructor(ctx: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs,
            defStyleAttr) {
        initView()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(ctx: Context?, attrs: AttributeSet?, defStyleAttr: Int,
                defStyleRes: Int) : super(ctx, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.badge_view, this, true)
        textView = findViewById<View>(R.id.badge_text) as TextView
        // This must run after textView is assigned, because the setter writes to it.
        value = 0
    }
}
