/*
 * Gives views a press effect: one shared touch listener halves the alpha on press and restores it
 * on release or cancel, and a release also clicks.
 */
package pt.soldatro.uicomponents.extensions

import android.view.MotionEvent
import android.view.View

private val toggleAlphaTouchListener: View.OnTouchListener = object : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.alpha = 0.5f
            }
            MotionEvent.ACTION_UP -> {
                v?.alpha = 1f
                v?.performClick()
                // Consuming the up event keeps the view's own handling from clicking a second
                // time; down and cancel return false.
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                v?.alpha = 1f
            }
        }
        return false
    }
}

fun View.setAlphaToggle() {
    this.setOnTouchListener(toggleAlphaTouchListener)
}
