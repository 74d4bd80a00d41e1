/*
 * Adds share and like items to a toolbar's menu and fades the toolbar as a bound NestedScrollView
 * scrolls. The toolbar starts with a transparent background and white icons and moves toward an
 * opaque background with primary-tinted icons. bind attaches a scroll listener and a one-shot
 * layout listener. Each offset goes through updateFromScroll, which turns it into a 0..1 fraction
 * for applyToolbarBackground and applyIconTint. unbind detaches the view, moves it below the
 * toolbar and forces the fully opaque state.
 */
package pt.soldatro.soldatro.adview

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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
import kotlin.math.abs
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.views.NavigationView

class AdViewToolbarController(toolbar: NavigationView, scrollEffectDataSource: AdViewToolbarScrollEffectDataSource, listener: AdViewToolbarControllerListener) : Toolbar.OnMenuItemClickListener, NestedScrollView.OnScrollChangeListener, ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    private val SHARE_ITEM_ID = 1
    private val LIKE_ITEM_ID = 0

    private val scrollEffectDataSource by weakOf(scrollEffectDataSource)
    private val toolbar by weakOf(toolbar)
    private var scrollView by weakOfOrNull<NestedScrollView>()
    private val listener by weakOf(listener)

    private val shareItem: MenuItem
    private val likeItem: MenuItem

    init {
        toolbar.setOnMenuItemClickListener(this)

        // Order 1 here, against Menu.NONE for the like item, puts like ahead of share in the menu
        // order.
        shareItem = toolbar.menu.add(Menu.NONE, SHARE_ITEM_ID, 1, "").also {
            val likeIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_action_share)
            // mutate gives this item its own drawable state, so the color filters set in
            // applyIconTint do not reach other users of the same resource.
            it.icon = likeIcon?.mutate()
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        likeItem = toolbar.menu.add(Menu.NONE, LIKE_ITEM_ID, Menu.NONE, "").also {
            val likeIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_action_like_off)
            it.icon = likeIcon?.mutate()
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        // Starts fully transparent with white icons before any scroll view is bound.
        applyToolbarBackground(0f, toolbar)
    }

    /**
     * Matches the item by identity against the two items created in init. It returns true for them
     * even when the listener is no longer reachable, and false for any other item.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == shareItem) {
            listener?.onShareClicked()
            return true
        } else if (item == likeItem) {
            listener?.onLikeClicked()
            return true
        }
        return false
    }

    override fun onScrollChanged() {
        scrollView?.let {
            updateFromScroll(it.scrollY.toFloat())
        }
    }


    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateFromScroll(scrollY.toFloat())
    }

    /**
     * Runs only while both the scroll view and the toolbar are still reachable; otherwise nothing
     * is detached or reset.
     */
    fun unbind() {
        scrollView?.let { scrollView ->

            toolbar?.let { toolbar ->
                scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
                scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The top margin is set only when the view's layout params are
                // ConstraintLayout.LayoutParams; any other params are left unchanged.
                scrollView.layoutParams.let {
                    if (it is ConstraintLayout.LayoutParams) it else null
                }?.setMargins(0, toolbar.minimumHeight, 0, 0)
                scrollView.requestLayout()

                // Fully opaque background and primary-tinted icons, whatever the current offset
                // is.
                applyToolbarBackground(1f, toolbar)
            }
        }
    }

    fun setLikeEnabled(enable: Boolean) {
        likeItem.isEnabled = enable
    }

    /**
     * The new drawable has no tint, so the tint for the current offset is reapplied right after it
     * is set. With no bound view, the tint is not reapplied.
     */
    fun setFavorite(isFavorite: Boolean) {
        val likeIcon = if (isFavorite) R.drawable.ic_action_like else R.drawable.ic_action_like_off
        toolbar?.context?.let {
            likeItem.icon = ContextCompat.getDrawable(it, likeIcon)?.mutate()
        }

        scrollView?.let { updateFromScroll(it.scrollY.toFloat()) }
    }

    fun bind(scrollView: NestedScrollView) {
        this.scrollView = scrollView
        scrollView.setOnScrollChangeListener(this)
        // Removing before adding keeps a repeated bind on the same view from registering the
        // layout listener twice.
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Applies the first offset once layout has given the toolbar a height, then unregisters itself
     * so it runs once per bind.
     */
    override fun onGlobalLayout() {
        scrollView?.let {
            updateFromScroll(it.scrollY.toFloat())
            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    // Maps the scroll position within the data source's range to the toolbar's opacity.
    private fun updateFromScroll(scrollY: Float) {
        toolbar?.let { toolbar ->
            scrollEffectDataSource?.getScrollRange()?.let scrollRangeLet@{ scrollRange ->
                val height = toolbar.height.takeIf { it > 0 } ?: return@scrollRangeLet
                // Equal values would make the divisor zero.
                if (scrollRange == height) return@scrollRangeLet
                // With range 600 and height 200, scrollY 100 gives 100/400 = 0.25, and scrollY 500
                // gives 1.25, which is later clamped to 1. abs makes the fraction positive when
                // the range is smaller than the height, for example 50/(100-200) = -0.5 becomes
                // 0.5.
                applyToolbarBackground(abs(scrollY / (scrollRange - height)), toolbar)
            }
        }
    }

    private fun applyToolbarBackground(percentage: Float, toolbar: View) {
        // Clamping keeps overscroll and offsets past the range from pushing the blend beyond
        // either color.
        val fixedPercentage = percentage.coerceIn(0f, 1f)

        toolbar.setBackgroundColor(
                ColorUtils.blendARGB(
                        ContextCompat.getColor(toolbar.context, pt.soldatro.shared.R.color.total_transparent),
                        ContextCompat.getColor(toolbar.context, pt.soldatro.core.R.color.cj_background),
                        fixedPercentage
                )
        )

        applyIconTint(toolbar.context, fixedPercentage)
    }

    private fun applyIconTint(context: Context, percentage: Float) {
        // Blends white toward primary by the same fraction as the background. SRC_IN recolors each
        // icon while keeping its alpha shape.
        val color = ColorUtils.blendARGB(
                ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_white),
                ContextCompat.getColor(context, pt.soldatro.core.R.color.cj_primary),
                percentage
        )

        likeItem.icon?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        shareItem.icon?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        toolbar?.navigationIcon?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }
}
