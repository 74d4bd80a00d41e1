/*
 * Shows the credit-simulation section of an ad view from a ModelBrineDex taken out of the shared
 * view model's state. Each Partner or Preview state is bound, while an EmptyState changes nothing.
 * The section is hidden when all four of text, logo, url and pixel are null or empty. Otherwise it
 * loads the logo, fires the pixel request, tracks a screen event and makes the layout open the url
 * on click. The binding is only valid between onCreateView and onDestroyView.
 */
package app.brinedex

import adview.sections.AdViewFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import app.analytics2.TrackerHolder
import app.ui.binding.BrineDexSectionBinding
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.analytics.AnalyticsScreenEvent
import com.squareup.picasso.Picasso
import pt.soldatro.core.models.ModelBrineDex

class BrineDexFragment : AdViewFragment() {
    private var _binding: BrineDexSectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun getType(): JaldaDorType = JaldaDorType.CreditSimulation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrineDexSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy reachable.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launchWhenStarted {
            // Observation is tied to viewLifecycleOwner, so state updates stop reaching
            // handleState once the view is destroyed.
            viewModel.uiState.observe(viewLifecycleOwner) { state ->
                handleState(state)
            }
        }
    }

    private fun handleState(state: SectionsState) {
        // An EmptyState returns here and leaves the views as they were.
        val ad = when (state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PartnerState -> state.adViewModel
            is SectionsState.PreviewState -> state.adViewModel
        }
        // The EmptyState branch cannot be reached after the early return, but when must still
        // cover every state.
        val brineDex = when (state) {
            is SectionsState.EmptyState -> null
            is SectionsState.PartnerState -> state.brineDex
            is SectionsState.PreviewState -> state.brineDex
        }
        if (brineDex != null) {
            bindSimulator(brineDex)
        }
    }

    private fun bindSimulator(creditSimulation: ModelBrineDex) {
        val text = creditSimulation.text
        val logo = creditSimulation.logo
        val url = creditSimulation.url
        val pixel = creditSimulation.pixel

        // One non-empty field is enough to show the section, for example a logo with null text,
        // url and pixel.
        if (text.isNullOrEmpty() && logo.isNullOrEmpty() && url.isNullOrEmpty() && pixel.isNullOrEmpty()) {
            binding.creditViewTitle.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.creditImageView.visibility = View.GONE
        } else {
            binding.creditViewTitle.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.creditImageView.visibility = View.VISIBLE

            // Strip template placeholder characters
            val pixelReplaced = pixel?.replace("$", "")
                ?.replace("{", "")
                ?.replace("}", "")
            val urlReplaced = url?.replace("$", "")
                ?.replace("{", "")
                ?.replace("}", "")

            // An empty logo is turned into null, because Picasso rejects an empty path string.
            Picasso.get()
                .load(logo?.takeIf { it.isNotEmpty() })
                .into(binding.creditImageView)

            TrackerHolder.getCurrentTracker().track(AnalyticsScreenEvent.BrineDexLoadPage)

            // The pixel is only fetched and never displayed, so the request itself is what counts,
            // and an empty pixel becomes null for the same reason as the logo.
            Picasso.get().load(pixelReplaced?.takeIf { it.isNotEmpty() }).fetch()

            binding.creditTextView.text = text
            binding.creditTextView.visibility = View.VISIBLE

            // The click is tracked even when there is no url, in which case the listener returns
            // without opening anything.
            binding.creditLayout.setOnClickListener { v ->
                TrackerHolder.getCurrentTracker().track(AnalyticsClickEvent.BrineDexClick)

                if (urlReplaced.isNullOrEmpty()) return@setOnClickListener
                val open = Intent(Intent.ACTION_VIEW)
                open.data = Uri.parse(urlReplaced)
                startActivity(open)
            }
        }
    }
}
