/*
 * Touch feedback that halves a view's alpha while it is pressed and restores it on release or
 * cancel.
 */
package pt.soldatro.common.extensions

import android.view.MotionEvent
import android.view.View

private val toggleAlphaTouchListener = View.OnTouchListener { v, event ->
    when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            v?.alpha = 0.5f
            false
        }
        MotionEvent.ACTION_UP -> {
            v?.alpha = 1.0f
            v?.performClick()
            // Returning true keeps the view from handling UP itself, so performClick supplies the
            // click instead.
            true
        }
        MotionEvent.ACTION_CANCEL -> {
            v?.alpha = 1.0f
            false
        }
        else -> false
    }
}

fun View.addToggleAlphaTouchListener() {
    setOnTouchListener(toggleAlphaTouchListener)
}
