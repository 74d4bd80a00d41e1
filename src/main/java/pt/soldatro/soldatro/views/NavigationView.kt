/*
 * A Toolbar whose constructors all apply a fixed popup theme, title colour and background colour
 * through setupToolbar. It also exposes a nullable back-click callback that callers can set; this
 * class only holds it.
 */
package pt.soldatro.soldatro.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.oblera.scm.nextgenapp.R

class NavigationView : Toolbar {
    var onBackClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        setupToolbar()
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        setupToolbar()
    }

    constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(context,
            attrSet, defStyleAttr) {
        setupToolbar()
    }

    private fun setupToolbar() {
        setPopupTheme(R.style.NextGen_Toolbar_Popup)
        // ContextCompat resolves the colours against this view's context, so they follow its theme
        // and configuration.
        setTitleTextColor(ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_tertiary))
        setBackgroundColor(ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_background))
    }
}
