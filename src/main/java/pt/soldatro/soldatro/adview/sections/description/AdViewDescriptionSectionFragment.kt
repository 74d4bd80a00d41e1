/*
 * Shows an ad's description text and a toggle that expands it or collapses it to 4 lines.
 * onViewCreated observes the shared ad state and registers a global layout listener. Each render
 * sets the text and registers the listener again. After layout, the listener removes itself,
 * measures whether the text overflows, shows or hides the toggle and applies the stored expansion.
 * The canExpand and isExpanded flags live on adViewModel rather than in the fragment, so they
 * outlast a recreated view.
 */
package pt.soldatro.soldatro.adview.sections.description

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.oblera.scm.nextgenapp.databinding.AdViewSectionDescriptionFragmentBinding
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.core.R
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.legacy.models.submodels.Ad

class AdViewDescriptionSectionFragment : AdViewSectionFragment(), ViewTreeObserver.OnGlobalLayoutListener {
    // =============================================================================================
    // Properties
    // =============================================================================================

    private var binding: AdViewSectionDescriptionFragmentBinding? = null
    /**
     * This throws if used outside the window between onCreateView and onDestroyView, while binding
     * is null.
     */
    private val requireBinding get() = binding!!

    // =============================================================================================
    // Section fragment lifecycle
    // =============================================================================================

    override val type = AdViewSectionType.Description

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AdViewSectionDescriptionFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes onGlobalLayout return early if the listener fires after
        // the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates at onDestroyView, so render never
        // reaches a null binding through this path.
        adViewModel.state.observe(viewLifecycleOwner) { render(it) }
        setupListeners()

        // perform rest of setup once views have finished laying out
        requireBinding.description.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    // =============================================================================================
    // Rendering
    // =============================================================================================

    private fun render(state: AdViewState) {
        // In the Loading state render returns early, which leaves whatever text was shown before.
        val model = when (state) {
            is AdViewState.Loading -> return
            is AdViewState.Preview -> state.adViewUIModel
            is AdViewState.Loaded -> state.adViewUIModel
        }

        requireBinding.description.apply {
            // Every line-break style becomes an HTML break before parsing, for example "a\r\nb"
            // becomes "a<br />b". The two-character pairs come first in the pattern so each pair
            // becomes one break, not two. A null body leaves the text null.
            text = model.body
                ?.replace("(\\r\\n|\\n\\r|\\r|\\n)".toRegex(), "<br />")
                ?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }

            if (model.status == Ad.Status.PENDING_REVIEW || model.status == Ad.Status.INACTIVE) {
                setTextColor(ContextCompat.getColor(context, R.color.grayDisabled))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.cj_text_alpha))
            }

            // Visibility is decided from the raw body, so a body of only spaces hides the view.
            visibility = if (model.body?.nullIfBlank() != null) View.VISIBLE else View.GONE
        }

        // The listener is removed before it is added so that repeated renders do not register it
        // twice.
        requireBinding.description.viewTreeObserver.removeOnGlobalLayoutListener(this)
        requireBinding.description.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    // =============================================================================================
    // Resize
    // =============================================================================================

    override fun onGlobalLayout() {
        binding ?: return // binding is null once the view is destroyed

        // Removed after each check; render adds it again whenever the text is set.
        requireBinding.description.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // The 4 here matches the collapsed maxLines in setExpanded, so change both together.
        // Collapsed text stops at 4 lines; an ellipsis on its last line shows there is more.
        val layout = requireBinding.description.layout
        // The layout can be null before the first pass. Ellipsis on the last line means collapsed
        // text was cut; for example, 6 lines of text collapsed to 4 give lineCount 4 with an
        // ellipsized last line.
        val isCut = layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
        // A lineCount over 4 covers the expanded case, where nothing is ellipsized but the text
        // still exceeds the collapsed height.
        if (requireBinding.description.lineCount > 4 || isCut) {
            adViewModel.canExpand = true // show the expand button
            requireBinding.showMoreOrLess.visibility = View.VISIBLE
        } else {
            adViewModel.canExpand = false // hide the expand button
            requireBinding.showMoreOrLess.visibility = View.GONE
        }

        // The stored expansion is applied again, so a recreated view comes back as it was left.
        setExpanded(adViewModel.isExpanded) // check in case this view was recreated
    }

    // =============================================================================================
    // Expand
    // =============================================================================================

    private fun setupListeners() {
        requireBinding.showMoreOrLess.setOnClickListener { onSeeMoreClick(it) }
        requireBinding.showMoreOrLess.setOnTouchListener { v, event -> onTouchFeedback(v, event) }
    }

    private fun onSeeMoreClick(view: View) {
        // Toggling the shared flag keeps the choice when the view is recreated.
        adViewModel.isExpanded = !adViewModel.isExpanded
        setExpanded(adViewModel.isExpanded)
    }

    private fun onTouchFeedback(view: View, event: MotionEvent?): Boolean {
        // Events other than down, up and cancel, and a null event, leave alpha unchanged.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> requireBinding.showMoreOrLess.alpha = 0.5f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> requireBinding.showMoreOrLess.alpha = 1f
        }

        // return false to still allow performClick
        return false
    }

    private fun setExpanded(isExpanded: Boolean) {
        // The old line count is read before it changes, so the animator can run from the previous
        // value to the new one.
        val startLines = requireBinding.description.maxLines
        if (isExpanded) {
            requireBinding.description.ellipsize = null
            requireBinding.description.maxLines = Integer.MAX_VALUE
            requireBinding.showMoreOrLess.text = getString(com.oblera.scm.nextgenapp.R.string.ad_view_see_less)
        } else {
            requireBinding.description.ellipsize = TextUtils.TruncateAt.END
            requireBinding.description.maxLines = 4
            requireBinding.showMoreOrLess.text = getString(com.oblera.scm.nextgenapp.R.string.ad_view_see_more)
        }

        // animate changing the number of shown lines.
        val animation = ObjectAnimator.ofInt(
                requireBinding.description,
                "maxLines",
                startLines,
                requireBinding.description.maxLines
        )
        animation.duration = 200
        animation.start()
    }

    companion object
}
