/*
 * Defines the highlight contract: Gravity holds integer constants for placing a highlight around
 * its target view, Callback reports status changes, and HighlightView is the interface callers use
 * to show, hide, remove and restyle a highlight. Callback gives empty defaults for every event
 * except close.
 */
package com.fenlelia.messaging.core.replybar.ui.highlight

import android.content.res.ColorStateList
import androidx.annotation.StringRes

class Highlight {

    /**
     * Gravity for position relative to the target view.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Gravity {
        companion object {
            var LEFT = 0
            var RIGHT = 1
            var TOP = 2
            var BOTTOM = 3
            var CENTER = 4
        }
    }

    /**
     * Callback for the highlight status changes
     */
    interface Callback {
        fun onHighlightShown(highlight: HighlightView?) = Unit
        fun onHighlightFailed(highlight: HighlightView?) = Unit
        /**
         * With no default body, this is the one event each Callback implementation must handle.
         */
        fun onHighlightClose(
            highlight: HighlightView,
            fromUser: Boolean,
            containsTouch: Boolean
        )

        fun onHighlightHidden(highlight: HighlightView?) = Unit
    }

    interface HighlightView {
        val isShown: Boolean
        var isAttached: Boolean
        var highlightId: Int

        fun closeByUser()
        fun show()
        fun hide()
        fun remove()
        fun setText(text: CharSequence?)
        fun setText(@StringRes resId: Int)
        fun setTextColor(color: Int)
        fun setTextColor(color: ColorStateList?)
    }
}
