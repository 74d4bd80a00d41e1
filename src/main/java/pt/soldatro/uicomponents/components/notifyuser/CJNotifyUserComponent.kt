/*
 * A ConstraintLayout that shows a title, a description, a message and a button, with a close icon,
 * filled from a CJNotifyUserComponentUIModel. binding is inflated in its property initializer,
 * which runs after the superclass constructor and before each constructor body, so setup can
 * already use it. setup wires the button to onConfirmed and the close icon to onDismiss on the
 * DialogListener, then binds. bind may be called again to change the texts and the background.
 */
package pt.soldatro.uicomponents.components.notifyuser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.components.NotifyUserBinding
import app.dialog2.DialogListener
import app.dialog2.NotifyUserAttributes
import pt.soldatro.uicomponents.extensions.createWeak
import pt.soldatro.uicomponents.R

class CJNotifyUserComponent : ConstraintLayout {
    /**
     * The initializer uses the view's own context, which is available because the super
     * constructor has already run.
     */
    val binding: NotifyUserBinding = NotifyUserBinding.inflate(LayoutInflater.from(context), this)
    private var componentListener: DialogListener? by createWeak()

    fun setListener(listener: DialogListener?) {
        componentListener = listener
    }

    constructor(context: Context) : super(context) {
        setup(CJNotifyUserComponentUIModel.createDefault())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(NotifyUserAttributes(context, attrs).toUiModel())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(NotifyUserAttributes(context, attrs).toUiModel())
    }

    private fun setup(model: CJNotifyUserComponentUIModel) = with(binding) {
        // Both click lambdas read componentListener only when a click happens, so with no listener
        // set the clicks do nothing.
        button.setOnClickListener { componentListener?.onConfirmed() }
        closeIcon.setOnClickListener { componentListener?.onDismiss() }
        bind(model)
    }

    fun bind(model: CJNotifyUserComponentUIModel) = with(binding) {
        // The dismissible flag picks the background: true gives a background with all corners
        // rounded, and false rounds only the top corners.
        root.background = when (model.dismissible) {
            true -> ContextCompat.getDrawable(context, R.drawable.all_rounded_corners_background)
            false -> ContextCompat.getDrawable(context, R.drawable.top_rounded_corners_background)
        }
        title.text = model.title
        description.text = model.description
        message.text = model.message
        button.bind(model.button)
    }
}
