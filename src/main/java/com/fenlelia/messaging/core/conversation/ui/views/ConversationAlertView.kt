package com.fenlelia.messaging.core.conversation.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The alert box on top of the conversation; it slides open when an alert is shown and closes when
 * it is dismissed.
 */
class ConversationAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Shows the box and calls [onExpanded] once it is open.
     */
    fun expand(onExpanded: () -> Unit) {
        visibility = View.VISIBLE
        alpha = 0f
        animate().alpha(1f).setDuration(ANIMATION_DURATION_MILLIS).withEndAction(onExpanded).start()
    }

    fun collapse() {
        animate().cancel()
        visibility = View.GONE
    }

    private companion object {
        const val ANIMATION_DURATION_MILLIS = 250L
    }
}
