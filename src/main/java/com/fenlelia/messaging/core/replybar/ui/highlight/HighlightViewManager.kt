package com.fenlelia.messaging.core.replybar.ui.highlight

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import com.fenlelia.messaging.core.common.data.utils.isNull

/**
 * Responsible for creating, showing and disposing highlight views for
 * any view
 */
class HighlightViewManager {

    private var highlightView: Highlight.HighlightView? = null

    /**
     * Helper method that tries to get activity from provided context. The context is
     * unwrapped through context wrappers until an activity is found; otherwise null is returned.
     */
    fun getActivity(cont: Context?): Activity? {
        var context: Context? = cont ?: return null
        // A null base context falls through to the last branch, so the loop ends with null.
        while (true) {
            if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                return null
            }
        }
    }

    /**
     * Hides highlight view if there are any available and is shown
     */
    fun hideHighlightIfShown() {
        // Only an attached, visible highlight is closed, and it is reported as closed by the user.
        if (highlightView != null && highlightView?.isAttached == true) {
            if (highlightView?.isShown == true) {
                highlightView?.closeByUser()
            }
        }
    }

    /**
     * Checks if one rectangle is considered as in bounds considered with tolerance
     * of another rect
     */
    fun rectContainsRectWithTolerance(
        parentRect: Rect,
        childRect: Rect,
        t: Int
    ): Boolean {
        // The child is shrunk by t on every side before the test. For example, child (0,0,100,100)
        // with t=10 checks (10,10,90,90).
        return parentRect.contains(
            childRect.left + t,
            childRect.top + t,
            childRect.right - t,
            childRect.bottom - t
        )
    }

    /**
     * Removes highlight from some view if there is one shown already
     */
    fun removeHighlightForView() {
        if (highlightView != null) {
            // The reference is kept, so the next showHighlightForView can decide whether to reuse
            // it.
            highlightView?.remove()
        }
    }

    /**
     * Displays the highlight view for specific view if there are no highlights shown already.
     * A highlight that is neither attached nor shown is recreated; an attached but hidden
     * highlight is shown again.
     */
    fun showHighlightForView(
        view: View,
        styleId: Int,
        callback: Highlight.Callback?
    ) {

        // No highlight yet, or one that is neither attached nor shown: create a new one
        if (highlightView.isNull() || !highlightView.isNull() &&
            !highlightView!!.isAttached && !highlightView.isNull() &&
            !highlightView!!.isShown
        ) {
            // Shown above the view, with no timeout, and closed by a touch inside that is not
            // consumed.
            highlightView = HighlightViewImpl(
                context = view.context,
                style = styleId,
                view = view,
                gravity = Highlight.Gravity.TOP,
                closePolicy = ClosePolicy.TOUCH_INSIDE_NO_CONSUME.build(),
                timeout = 0,
                callback = callback,
                animation = HighlightAnimation.DEFAULT
            )

            highlightView!!.show()

        } else {
            // An attached, visible highlight is left as is, so at most one is shown. A detached
            // but shown one is also left untouched.
            if (highlightView != null && highlightView!!.isAttached &&
                !highlightView!!.isShown
            ) {
                highlightView?.show()
            }
        }
    }


}
