/*
 * Dims a view to half opacity while it is pressed, using one shared touch listener, and restores
 * full opacity on release or cancel.
 */
package app.keyboard

import android.view.MotionEvent
import android.view.View

fun View.setTouchAlpha() {
    setOnTouchListener(touchListener)
}

// Use private val instead of on the fly lambda
private val touchListener = View.OnTouchListener { v, event ->
    when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            v?.alpha = 0.5f
            false
        }
        // Consuming the release skips the view's own click handling, so the click is fired here
        // instead.
        MotionEvent.ACTION_UP -> {
            v?.alpha = 1f
            v?.performClick()
            true
        }
        MotionEvent.ACTION_CANCEL -> {
            v?.alpha = 1f
            false
        }
        else -> false
    }
}
