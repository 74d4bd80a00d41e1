/*
 * Lets a view be dragged downward and, on release, either slides it fully out or springs it back,
 * reporting each outcome to an optional SwipeListener. Tracking starts only on a down event inside
 * swipeView's hit rect, and moves follow the finger only downward. Release or cancel runs
 * animateSettle, and flags kept across calls limit onSwipeStarted to one call per drag and ignore
 * releases during a settle animation.
 */
package gallery

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

class SwipeDismissTouchListener(
    private val swipeView: View,
) : View.OnTouchListener {
    interface SwipeListener {
        fun onSwipeCancelled()
        fun onSwipeStarted()
        fun onSwipeDismissed()
    }

    private var isTracking = false
    private var isAnimating = false
    private var downY = 0f
    private var listener: SwipeListener? = null
    private var dismissTriggered = false

    fun setListener(listener: SwipeListener?) {
        this.listener = listener
    }

    private fun animateSettle(height: Int) {
        // With a 900-pixel height the threshold is 300: released at 350 the view slides to 900 and
        // is dismissed, and released at 200 it returns to 0 and the swipe is cancelled.
        val threshold = height / 3
        val currentTranslation = swipeView.translationY

        val targetTranslation =
            when {
                currentTranslation < -threshold -> -height.toFloat()
                currentTranslation > threshold -> height.toFloat()
                else -> 0f
            }

        // The listener hears the outcome before the animation starts, and only a cancellation
        // clears dismissTriggered, so after a dismissal onSwipeStarted is not sent again.
        if (targetTranslation == 0f) {
            // If this is a cancellation
            listener?.onSwipeCancelled()
            dismissTriggered = false
        } else {
            // If this is a close
            listener?.onSwipeDismissed()
        }

        ObjectAnimator.ofFloat(swipeView, "translationY", currentTranslation, targetTranslation)
            .apply {
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            isAnimating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
                isAnimating = true
                start()
            }
    }

    override fun onTouch(
        view: View?,
        event: MotionEvent?,
    ): Boolean {
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                var localRect = Rect()
                // The hit rect is in the parent's coordinates, so this check matches event
                // coordinates when the listener is attached to swipeView's parent.
                swipeView.getHitRect(localRect)

                // Check if event was inside swipeView bounds
                if (localRect.contains(event.x.toInt(), event.y.toInt())) {
                    isTracking = true
                }

                downY = event.y
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                isTracking = false

                // Ignore the release while the settle animation is still running.
                if (isAnimating) return true

                // The height comes from the view this listener is attached to, not from swipeView,
                // and a plain tap with no move also reaches here and reports a cancellation.
                view?.height?.let { height ->
                    animateSettle(height)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (isTracking) {
                    val deltaY = event.y - downY

                    // Disallow translating up, only dragging down is followed.
                    if (deltaY >= 0) {
                        swipeView.translationY = deltaY
                        if (!dismissTriggered) {
                            dismissTriggered = true
                            listener?.onSwipeStarted()
                        }
                    }
                }
                return true
            }
        }
        return false
    }
}
