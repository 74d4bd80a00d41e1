/*
 * Gives a view press feedback by dimming it to half opacity on touch down and restoring it on up
 * or cancel. One listener object is shared by every view.
 */
package app.util

import android.view.MotionEvent
import android.view.View

private val TOUCH_FEEDBACK_LISTENER = object : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.alpha = 0.5f
            }
            MotionEvent.ACTION_UP -> {
                v?.alpha = 1f
                // Returning true consumes the up event, so the click comes from this performClick
                // call and not from the view's own touch handling.
                v?.performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                v?.alpha = 1f
            }
            else -> {}
        }
        return false
    }
}

fun View.applyTouchFeedback() {
    setOnTouchListener(TOUCH_FEEDBACK_LISTENER)
}
