package pt.soldatro.soldatro.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Wraps a scrollable child inside a ViewPager2 and decides, while touches are intercepted, whether the
 * parent pager may take over the gesture or the child keeps it.
 */
class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var startX = 0F
    private var startY = 0F

    /**
     * Touch slop in pixels for this display, used as the threshold before a gesture direction is
     * decided.
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private fun getChild() = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        var view = parent as? View
        // Walks up the ancestors to the nearest ViewPager2. With none, handleTouch returns early
        // and touches are left untouched.
        while (view != null && view !is ViewPager2) {
            view = view.parent as? View
        }
        return view as? ViewPager2
    }

    /**
     * Checks whether the child can scroll in the direction opposite to the sign of [delta],
     * horizontally for orientation 0 and vertically for orientation 1.
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The content moves against the finger: delta +30 checks direction -1, and delta -30
        // checks direction +1.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2 horizontal and vertical orientation.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleTouch(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Nothing to handle when the child cannot scroll in either direction
        val childCanScrollBackward = canChildScroll(orientation, -1f)
        val childCanScrollForward = canChildScroll(orientation, 1f)
        // When the child cannot scroll along the pager axis at all, the parents keep their default
        // interception.
        if (childCanScrollBackward || childCanScrollForward) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    // Keep the parents from intercepting until the gesture direction is known
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - startX
                    val dy = e.y - startY
                    val isVpHorizontal = orientation == 0

                    // assuming ViewPager2 touch-slop is 2x touch-slop of child
                    // compensate for that
                    val scaledDx = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                    val scaledDy = abs(dy) * if (isVpHorizontal) 1f else 0.5f

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // True when the dominant axis is across the pager, meaning the pager will
                        // not page on it.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            // Gesture is perpendicular, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Gesture is parallel, query child if movement in that direction is possible
                            val delta = if (isVpHorizontal) dx else dy
                            if (canChildScroll(orientation, delta)) {
                                // Child can scroll, disallow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                // Child cannot scroll, allow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        // Always returns super's result: this host never takes the gesture itself and only steers
        // its parents.
        return super.onInterceptTouchEvent(e)
    }
}
