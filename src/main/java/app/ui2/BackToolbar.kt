package app.ui2

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.oblera.scm.nextgenapp.R

/**
 * The toolbar of the screens built on BaseFragment: a title, a menu and a back button. The back
 * button runs the listener set with setOnBackClickListener, or else goes back in the activity.
 * Screens may replace the icon and its click listener.
 */
class BackToolbar : Toolbar {

    private var backClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        setupToolbar()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupToolbar()
    }

    private fun setupToolbar() {
        setTitleTextColor(ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_tertiary))
        setBackgroundColor(ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_background))
        setNavigationIcon(R.drawable.ic_back)
        setNavigationOnClickListener {
            backClickListener?.invoke() ?: findActivity(context)?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        backClickListener = listener
    }

    private fun findActivity(context: Context?): ComponentActivity? = when (context) {
        is ComponentActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
