/*
 * Platform Toolbar subclass whose constructors all apply black title text on a white background.
 */
package pt.soldatro.shared.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import pt.soldatro.shared.R

class NavigationView : Toolbar {

    var onBackClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) { applyStyle() }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        applyStyle()
    }

    constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int)

            : super(context, attrSet, defStyleAttr) { applyStyle() }

    /**
     * This runs after the superclass has read its attributes, so these colours take precedence
     * over any set in XML.
     */
    private fun applyStyle() {
        setTitleTextColor(ContextCompat.getColor(context, R.color.black))
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }
}
