/*
 * Places a highlight over a target view in a PopupWindow. The content stacks the overlay, sized to
 * the view, with an optional text above or below it. show positions the popup so the overlay
 * covers the view, then starts a bobbing animation and an optional timeout; hide undoes both.
 * Callbacks report the failed, shown, hidden and user-closed states.
 */
package com.fenlelia.messaging.core.replybar.ui.highlight

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Shows a highlight over [view] in a popup window: the overlay mark on the view and, once a text is
 * set, that text on the side that [gravity] names. A closing touch inside is not consumed, so it
 * still reaches the view below.
 */
internal class HighlightViewImpl(
    context: Context,
    style: Int,
    private val view: View,
    private val gravity: Int,
    private val closePolicy: ClosePolicy,
    private val timeout: Long,
    private val callback: Highlight.Callback?,
    private val animation: HighlightAnimation,
) : Highlight.HighlightView {

    override var isAttached: Boolean = false
    override var highlightId: Int = 0

    private val textView = TextView(ContextThemeWrapper(context, style)).apply { visibility = View.GONE }

    private val overlayView = HighlightOverlay(context, null, 0, style)

    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // Bottom gravity puts the text under the overlay; any other value puts it above. The
        // overlay takes the view's size at construction, so the view must be laid out by then.
        if (gravity == Highlight.Gravity.BOTTOM) {
            addView(overlayView, view.width, view.height)
            addView(textView)
        } else {
            addView(textView)
            addView(overlayView, view.width, view.height)
        }
    }

    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // The popup takes touches only when the policy consumes them, and outside touches follow
        // the outside flag.
        isTouchable = closePolicy.consume
        isOutsideTouchable = closePolicy.outside
    }

    /**
     * Moves the whole content down by the animation radius and back again, forever, until hide
     * cancels it.
     */
    private val floating = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, 0f, animation.radius.toFloat()).apply {
        duration = animation.duration
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    private val hideRunnable = Runnable { hide() }

    override val isShown: Boolean
        get() = popup.isShowing

    override fun show() {
        // A detached view has no window position, so show reports failure and does nothing else.
        if (!view.isAttachedToWindow) {
            callback?.onHighlightFailed(this)
            return
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2).also(view::getLocationInWindow)
        // Bottom gravity aligns the popup top with the view top. Otherwise the popup bottom meets
        // the view bottom: a view at y 200 with height 48 and content 120 tall gives a top of 128.
        val top = if (gravity == Highlight.Gravity.BOTTOM) location[1] else location[1] + view.height - content.measuredHeight
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], top)
        isAttached = true
        floating.start()
        // Removing the old timer first means repeated show calls keep only the latest timeout; a
        // timeout of zero or less disables auto-hide.
        view.removeCallbacks(hideRunnable)
        if (timeout > 0) view.postDelayed(hideRunnable, timeout)
        callback?.onHighlightShown(this)
    }

    override fun hide() {
        // This check limits onHighlightHidden to one call per shown popup.
        if (popup.isShowing) {
            floating.cancel()
            popup.dismiss()
            callback?.onHighlightHidden(this)
        }
    }

    override fun remove() {
        hide()
        // Only remove clears isAttached; hide leaves it true.
        isAttached = false
    }

    override fun closeByUser() {
        // The callback runs before hide, so it sees the popup still showing.
        callback?.onHighlightClose(this, fromUser = true, containsTouch = closePolicy.inside)
        hide()
    }

    override fun setText(text: CharSequence?) {
        textView.text = text
        // Null or empty text hides the text view.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setText(resId: Int) = setText(view.context.getText(resId))

    override fun setTextColor(color: Int) = textView.setTextColor(color)

    override fun setTextColor(color: ColorStateList?) = textView.setTextColor(color)
}
