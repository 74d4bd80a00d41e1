/*
 * Shows an ad's body text in a section that collapses to four lines with a see more or see less
 * toggle when the laid-out text runs longer. onCreateView inflates a binding that lives until
 * onDestroyView. onViewCreated then subscribes to the view model's uiState, wires the toggle and
 * registers a one-shot global layout listener. On the first layout pass that listener measures the
 * text, records in the view model whether it is expandable and applies the expanded flag kept
 * there. The toggle flips that flag and applies it again, so the flag lives in the view model
 * rather than in the views.
 */
package app.adview.ui2

import adview.sections.AdViewFragment
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import app.keyboard.nullIfBlank
import app.ui.binding.AdViewDescriptionSectionBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.legacy.models.submodels.Ad

class AdDescriptionFragment : AdViewFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter asserts non-null, so it
     * throws if used outside that window.
     */
    private var _binding: AdViewDescriptionSectionBinding? = null
    private val binding get() = _binding!!

    override fun getType(): JaldaDorType = JaldaDorType.Attributes

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AdViewDescriptionSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onGlobalLayout() {
        // Returns early when the binding has been cleared, since reading binding would throw.
        _binding ?: return

        // Removed on its first call so the line measurement runs once per registration, not on
        // every later layout pass.
        binding.description.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // lineCount is only known after layout, which is why this runs in the layout callback;
        // e.g. a six-line body against a limit of 4 shows the toggle, while a three-line body
        // hides it.
        if (binding.description.lineCount > DESCRIPTION_MAX_LINES) {
            viewModel.isDescriptionExpandable = true
            binding.showMoreOrLessTextView.visibility = View.VISIBLE
        } else {
            viewModel.isDescriptionExpandable = false
            binding.showMoreOrLessTextView.visibility = View.GONE
        }
        updateExpandedState(viewModel.isDescriptionExpanded)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        setupClickListeners()
        binding.description.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Expanded lifts the line cap and drops the ellipsis; collapsed caps at DESCRIPTION_MAX_LINES
     * with a trailing ellipsis. The toggle label switches to match.
     */
    private fun updateExpandedState(expanded: Boolean) {
        if (expanded) {
            binding.description.ellipsize = null
            binding.description.maxLines = Integer.MAX_VALUE
            binding.showMoreOrLessTextView.text = getString(R.string.ad_view_see_less)
        } else {
            binding.description.ellipsize = TextUtils.TruncateAt.END
            binding.description.maxLines = DESCRIPTION_MAX_LINES
            binding.showMoreOrLessTextView.text = getString(R.string.ad_view_see_more)
        }

        // With a single value, ObjectAnimator reads the start from the view's current maxLines and
        // runs to the given value over 200 ms.
        val animation = ObjectAnimator.ofInt(
                binding.description, "maxLines",
                (binding.description.maxLines)
        )
        animation.duration = 200
        animation.start()
    }

    private fun renderState(state: SectionsState) {
        // EmptyState leaves the views as they are; preview and partner states both carry the ad to
        // show.
        val ad = when (state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PreviewState -> state.adViewModel
            is SectionsState.PartnerState -> state.adViewModel
        }

        // Each line-break form (CRLF, LFCR, CR, LF) becomes a break tag before HTML parsing,
        // because the parser collapses raw newlines; e.g. "a\r\nb" becomes "a<br />b" and shows on
        // two lines. A null body sets null text.
        binding.description.text = ad.body?.replace("(\\r\\n|\\n\\r|\\r|\\n)".toRegex(), "<br />")
            ?.parseAsHtml(HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Ads pending review or inactive get greyed text; every other status uses the normal text
        // colour.
        if (ad.publishStatus == Ad.Status.PENDING_REVIEW || ad.publishStatus == Ad.Status.INACTIVE) {
            binding.description.setTextColor(
                ContextCompat.getColor(binding.description.context, pt.soldatro.core.R.color.grayDisabled))
        } else {
            binding.description.setTextColor(
                ContextCompat.getColor(binding.description.context, pt.soldatro.core.R.color.cj_text_alpha))
        }

        // Hidden when the body is null or when nullIfBlank yields null for it.
        binding.description.isVisible = ad.body?.nullIfBlank() != null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickListeners() {
        binding.showMoreOrLessTextView.setOnClickListener {
            viewModel.isDescriptionExpanded = !viewModel.isDescriptionExpanded
            updateExpandedState(viewModel.isDescriptionExpanded)
        }
        // Dims the toggle to half opacity on press and restores it on release or cancel; returning
        // false lets the event carry on to the click listener.
        binding.showMoreOrLessTextView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> binding.showMoreOrLessTextView.alpha = 0.5f
                MotionEvent.ACTION_UP -> binding.showMoreOrLessTextView.alpha = 1f
                MotionEvent.ACTION_CANCEL -> binding.showMoreOrLessTextView.alpha = 1f
            }
            false
        }
    }

    companion object {
        private const val DESCRIPTION_MAX_LINES = 4
    }
}
