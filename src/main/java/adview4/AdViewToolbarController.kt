/*
 * Manages a back toolbar that floats over a scrolling ad view: it adds like and share menu items,
 * forwards their clicks to a listener, and fades the toolbar background and tints its icons as the
 * attached scroll view scrolls. Scroll events from the scroll view, or one layout pass, feed
 * updateToolbarAlpha, which turns the scroll position into a proportion; applyToolbarBackground
 * clamps it and applyColorTint blends the icon colors. attachScrollView must be called before any
 * scroll effect happens, and detach pins the toolbar opaque once scrolling no longer drives it.
 */
package adview4

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import com.oblera.scm.nextgenapp.R
import pt.soldatro.common.extensions.weakOf
import androidx.core.math.MathUtils
import pt.soldatro.soldatro.adview.AdViewToolbarControllerListener
import pt.soldatro.soldatro.adview.AdViewToolbarScrollEffectDataSource
import app.ui2.BackToolbar
import kotlin.math.abs

class AdViewToolbarController(toolbar: BackToolbar, scrollEffectDataSource: AdViewToolbarScrollEffectDataSource, listener: AdViewToolbarControllerListener) :
        Toolbar.OnMenuItemClickListener,
        NestedScrollView.OnScrollChangeListener,
        ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * All collaborators are delegated through weakOf and read as nullable, so every use below is
     * null-checked and silently skipped when absent.
     */
    private val scrollEffectDataSource: AdViewToolbarScrollEffectDataSource? by weakOf(scrollEffectDataSource)
    private val toolbar: BackToolbar? by weakOf(toolbar)
    private var scrollView: NestedScrollView? by weakOf()
    private val listener: AdViewToolbarControllerListener? by weakOf(listener)
    private val shareItem: MenuItem
    private val likeItem: MenuItem

    init {
        toolbar.setOnMenuItemClickListener(this)
        // Order 1 places share after like, which is added second but with order 0; the drawable is
        // mutated so its color filter stays on this item's copy.
        shareItem = toolbar.menu.add(Menu.NONE, 1, 1, "").apply {
            icon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_action_share)?.mutate()
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        likeItem = toolbar.menu.add(Menu.NONE, 0, 0, "").apply {
            icon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_action_like_off)?.mutate()
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        // Starts fully transparent with white icons, matching a scroll position of zero.
        applyToolbarBackground(0f, toolbar)
    }

    // Fades the toolbar background in as the content scrolls through the data source's range.
    private fun updateToolbarAlpha(scrollValue: Float) {
        toolbar?.let { toolbar ->
            val scrollRange = scrollEffectDataSource?.getScrollRange()
            // A height of zero means the toolbar has not been laid out yet, so the update is
            // skipped.
            val toolbarHeight = toolbar.height.takeIf { it > 0 }
            // The inequality check keeps the divisor below from being zero.
            if (scrollRange != null && toolbarHeight != null && scrollRange != toolbarHeight) {
                // For example, a range of 600, a toolbar height of 200 and scrollY 100 give 100 /
                // 400 = 0.25; values past 1 are clamped later.
                val scrollProportion = abs(scrollValue / (scrollRange - toolbarHeight))
                applyToolbarBackground(scrollProportion, toolbar)
            }
        }
    }

    /**
     * Blends from white at proportion 0 to the primary color at 1; SRC_IN keeps each icon's shape
     * and alpha but replaces its color.
     */
    private fun applyColorTint(context: Context, scrollProportion: Float) {
        val startColorValue = ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_white)
        val endColorValue = ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_primary)
        val blendedColor = ColorUtils.blendARGB(startColorValue, endColorValue, scrollProportion)

        likeItem.icon?.colorFilter = PorterDuffColorFilter(blendedColor, PorterDuff.Mode.SRC_IN)
        shareItem.icon?.colorFilter = PorterDuffColorFilter(blendedColor, PorterDuff.Mode.SRC_IN)
        // Mutated like the items' icons, so the tint stays off the other toolbars' close and back icons.
        toolbar?.navigationIcon?.mutate()?.colorFilter = PorterDuffColorFilter(blendedColor, PorterDuff.Mode.SRC_IN)
    }

    private fun applyToolbarBackground(proportion: Float, view: View) {
        // Clamping keeps both the background blend and the tint within their two end colors
        // whatever the scroll position.
        val clampedProportion = MathUtils.clamp(proportion, 0f, 1f)
        view.setBackgroundColor(ColorUtils.blendARGB(
                ContextCompat.getColor(view.context, pt.soldatro.shared.R.color.total_transparent),
                ContextCompat.getColor(view.context, pt.soldatro.core.R.color.cj_background),
                clampedProportion))
        applyColorTint(view.context, clampedProportion)
    }

    fun detach() {
        // Does nothing unless both the scroll view and the toolbar are still available.
        val scrollView = this.scrollView ?: return
        val toolbar = this.toolbar ?: return
        scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val marginLayoutTarget = scrollView.layoutParams as? ConstraintLayout.LayoutParams
        // With the scroll effect off, the content is pushed down by the toolbar's minimum height
        // so it no longer scrolls under the toolbar.
        marginLayoutTarget?.setMargins(0, toolbar.minimumHeight, 0, 0)
        applyToolbarBackground(1f, toolbar)
    }

    fun setLikeEnabled(enabled: Boolean) {
        likeItem.isEnabled = enabled
    }

    fun attachScrollView(scrollView: NestedScrollView) {
        this.scrollView = scrollView
        // Removing before adding keeps this controller from being registered twice when
        // attachScrollView is called more than once.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(this)
        } else {
            scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
            scrollView.viewTreeObserver.addOnScrollChangedListener(this)
        }
        // The global layout listener computes the first tint once the toolbar has a height.
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setLiked(liked: Boolean) {
        val iconRes = if (liked) R.drawable.ic_action_like else R.drawable.ic_action_like_off
        toolbar?.context?.let { context ->
            likeItem.icon = ContextCompat.getDrawable(context, iconRes)?.mutate()
        }
        scrollView?.let {
            updateToolbarAlpha(it.scrollY.toFloat())
        }
    }

    override fun onGlobalLayout() {
        scrollView?.let {
            updateToolbarAlpha(it.scrollY.toFloat())
            // One-shot: after the first layout, scroll callbacks take over.
            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item) {
            shareItem -> {
                listener?.onShareClicked()
                return true
            }
            likeItem -> {
                listener?.onLikeClicked()
                return true
            }
        }
        // Items other than like and share are reported as not handled.
        return false
    }

    override fun onScrollChanged() {
        scrollView?.let {
            updateToolbarAlpha(it.scrollY.toFloat())
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateToolbarAlpha(scrollY.toFloat())
    }
}
