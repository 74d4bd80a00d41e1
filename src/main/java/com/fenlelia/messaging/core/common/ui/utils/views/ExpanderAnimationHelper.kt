package com.fenlelia.messaging.core.common.ui.utils.views

import android.view.View

/**
 * Shows and hides a view below a message.
 */
object ExpanderAnimationHelper {
    fun expand(view: View) {
        view.visibility = View.VISIBLE
    }

    fun collapse(view: View) {
        view.visibility = View.GONE
    }
}
