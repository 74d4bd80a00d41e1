/*
 * Animates a save-search button as a view scrolls: below a negative threshold it collapses the
 * button and slides it to the anchor's right edge, and above zero it expands and recentres it. Two
 * reused animator sets carry the moves, and each branch ends the other's set first.
 */
package pt.soldatro.soldatro.listofads

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import app.keyboard.ContextUtils
import pt.soldatro.uicomponents.components.animatedbutton.CJAnimatedButtonComponent

class SaveSearchScrollListener(
    private val context: Context?,
    private val saveSearchButtonComponent: CJAnimatedButtonComponent,
    private val anchorView: View?
) : View.OnScrollChangeListener {

    private val hideAnimator = AnimatorSet()
    private val showAnimator = AnimatorSet()
    /**
     * Width taken just before collapsing and used by the expand branch to centre the button; it
     * stays 0 until the first collapse.
     */
    private var savedButtonWidth = 0
    
    companion object {
        const val SHOW_HIDE_ANIMATION_MILLIS = 700L
        const val ALERT_BUTTON_MARGIN_LARGE_DP = 30
        const val ALERT_BUTTON_MARGIN_SMALL_DP = 12
        const val ALERT_BUTTON_HEIGHT_DP = 50
        const val SCROLL_DOWN_THRESHOLD = 20
    }

    // Scrolling down collapses the button towards the right edge, scrolling up expands it back to the centre
    override fun onScrollChange(scrollView: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when {
            // Only oldScrollY is tested: -25 gives -5 and collapses, 5 expands, and anything from
            // -20 to 0 does nothing.
            oldScrollY + SCROLL_DOWN_THRESHOLD < 0 -> {
                context?.let { ctx ->
                    val collapseAnimator = saveSearchButtonComponent.collapse()
                    collapseAnimator?.let {
                        // Ending the other set first keeps both from animating x at once.
                        showAnimator.end()
                        savedButtonWidth = saveSearchButtonComponent.measuredWidth
                        val xAnimator = ObjectAnimator.ofFloat(
                            saveSearchButtonComponent,
                            "x",
                            ((anchorView?.measuredWidth ?: 0) - ContextUtils.intDpToPx(ctx, ALERT_BUTTON_HEIGHT_DP) - ContextUtils.intDpToPx(ctx, if (ContextUtils.isLargeScreen(ctx)) {
                                ALERT_BUTTON_MARGIN_LARGE_DP
                            } else {
                                ALERT_BUTTON_MARGIN_SMALL_DP
                            }))
                                .toFloat()
                        )
                        xAnimator.duration = SHOW_HIDE_ANIMATION_MILLIS
                        hideAnimator.playTogether(xAnimator, collapseAnimator)
                        hideAnimator.start()
                    }
                }
            }
            oldScrollY > 0 -> {
                saveSearchButtonComponent.expand()?.let {
                    hideAnimator.end()
                    val xAnimator = ObjectAnimator.ofFloat(
                        saveSearchButtonComponent,
                        "x",
                        ((anchorView?.measuredWidth ?: 0) / 2 - savedButtonWidth / 2).toFloat()
                    )
                    xAnimator.duration = SHOW_HIDE_ANIMATION_MILLIS
                    showAnimator.playTogether(xAnimator, it)
                    showAnimator.start()
                }
            }
        }
    }
}
