/*
 * Turns raw touch events on a view into swipe and tap callbacks by passing every event to a
 * GestureDetector whose private listener classifies each fling. Subclasses must handle top, bottom
 * and click, while left and right do nothing unless overridden. A fling counts as a swipe only
 * along the axis that moved further, and only when both that distance and that axis's velocity
 * exceed the thresholds below. A single tap goes straight to onClick.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Minimum distance, in raw pixels rather than dp, that a fling must travel along its dominant
 * axis.
 */
private const val SWIPE_THRESHOLD = 100

/**
 * Compared with the fling velocity, which onFling reports in pixels per second.
 */
private const val SWIPE_VELOCITY_THRESHOLD = 100

@Suppress("detekt:EmptyFunctionBlock")
abstract class OnSwipeTouchListener(
    context: Context
) : View.OnTouchListener {

    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    abstract fun onSwipeTop()

    abstract fun onSwipeBottom()

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    abstract fun onClick()

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        // Claiming the down event makes onTouch return true, so the view keeps receiving the rest
        // of the gesture and flings can be detected.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false

            if (e1 == null) {
                return false
            }

            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // Example: dx 150, dy -40 and vx 300 is a horizontal fling to the right, while dx
                // 80 with dy 20 fires nothing because 80 is under the threshold.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        result = true
                    }
                } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            return result
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return true
        }
    }
}
