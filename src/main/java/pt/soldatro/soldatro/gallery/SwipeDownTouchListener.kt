/*
 * Lets a view be dragged downward by touch and, on release, either animates it off screen or
 * springs it back. onTouch moves swipeView with the finger, but only for a press that starts
 * inside the view's hit rect. It hands release or cancel to settle, which picks the end position
 * from how far the view has travelled and reports the outcome through the optional SwipeListener.
 * The animating flag blocks a second settle while a settle animation runs.
 */
package pt.soldatro.soldatro.gallery

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

internal class SwipeDownTouchListener(private val swipeView: View) : View.OnTouchListener {

    internal interface SwipeListener {
        fun onDragStarted()
        fun onSwipeDismissed()
        fun onSwipeCancelled()
    }

    /**
     * Set true just before a settle animation starts and cleared only when that animation ends.
     */
    private var animating = false
    private var touching = false
    private var downY = 0f
    /**
     * Makes onDragStarted fire once per drag; it is reset only when a swipe is cancelled, so after
     * a dismissal it stays true.
     */
    private var dragStarted = false
    private var swipeListener: SwipeListener? = null

    private fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    private fun settle(parentHeight: Int) {
        // A third of the height is the threshold: with a height of 900, a translation of 350 ends
        // at 900 and dismisses, while 200 returns to 0 and cancels.
        val criticalDistance: Int = parentHeight / 3
        val originalTranslationY = swipeView.translationY
        val newTranslationY = when {
            originalTranslationY < -criticalDistance -> -parentHeight.toFloat() // up -> dismiss
            originalTranslationY > criticalDistance -> parentHeight.toFloat() // down -> dismiss
            else -> 0f
        }

        // The listener is told the outcome before the animation begins, not when it finishes.
        if (newTranslationY == 0f) {
            swipeListener?.onSwipeCancelled()
            dragStarted = false
        } else {
            swipeListener?.onSwipeDismissed()
        }

        val animator = ObjectAnimator.ofFloat(
            swipeView,
            "translationY",
            originalTranslationY,
            newTranslationY
        )
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                setAnimating(false)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no op
            }

            override fun onAnimationCancel(animation: Animator) {
                // no op
            }

            override fun onAnimationStart(animation: Animator) {
                // no op
            }

        })
        setAnimating(true)
        animator.start()
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val rect = Rect()
                swipeView.getHitRect(rect)
                if (rect.contains(event.x.toInt(), event.y.toInt())) {
                    touching = true
                }
                // downY is recorded even for a press outside the hit rect, but moves are ignored
                // unless touching was set.
                downY = event.y
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (touching) {
                    val targetTranslation = event.y - downY
                    // Negative offsets are dropped, so the view only follows the finger downward.
                    if (targetTranslation >= 0) {
                        swipeView.translationY = targetTranslation
                        if (!dragStarted) {
                            dragStarted = true
                            swipeListener?.onDragStarted()
                        }
                    }
                }
                true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                touching = false
                // Settle measures against the height of the view receiving touches, not swipeView;
                // a release during a running animation is consumed without settling.
                if (!animating) {
                    v?.let {
                        settle(it.height)
                    }
                }
                true
            }
            else -> false
        }
    }
}
