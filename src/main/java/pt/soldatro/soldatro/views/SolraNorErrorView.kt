/*
 * Shows an error message inflated from a layout and hides itself when the message is null.
 * setErrorMessage stores the message, updates the text and visibility, then notifies a weakly held
 * listener, so the listener already sees the new state when its callback runs.
 */
package pt.soldatro.soldatro.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference
import pt.soldatro.legacy.views.ErrorView

class SolraNorErrorView : ErrorView {

    interface Listener {
        fun onErrorShown()
        fun onErrorCleared()
    }

    /**
     * Held weakly, so a listener with no other strong reference can be collected; the getter then
     * returns null and notifications are silently skipped.
     */
    private var listenerRef: WeakReference<Listener>? = null
    var listener: Listener?
        get() {
            return listenerRef?.get()
        }
        set(value) {
            listenerRef = if (value != null) {
                WeakReference(value)
            } else {
                null
            }
        }

    private lateinit var errorTextView: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ad_insert_error_view, this, true)
        errorTextView = findViewById(R.id.text)
    }

    /**
     * Requires initView to have bound errorTextView. Only null hides the view, so an empty string
     * still counts as shown and fires onErrorShown.
     */
    override fun setErrorMessage(message: String?) {
        this.errorMessage = message
        errorTextView.text = message
        if (message == null) {
            visibility = View.GONE
            listener?.onErrorCleared()
        } else {
            visibility = View.VISIBLE
            listener?.onErrorShown()
        }
    }
}
