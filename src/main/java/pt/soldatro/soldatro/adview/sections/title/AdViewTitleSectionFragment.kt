/*
 * Fills the ad's header area from each view state the shared view model publishes: title, price, a
 * status or posting-time line, the video and virtual-tour buttons, and the pro and urgent badges.
 * onViewCreated subscribes to the state and wires the two buttons to the view model. bindState
 * then redraws everything for Loaded and Preview states and ignores Loading. The binding lives
 * from onCreateView to onDestroyView, so every step that touches it depends on that order.
 */
package pt.soldatro.soldatro.adview.sections.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdViewSectionTitleFragmentBinding
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR

class AdViewTitleSectionFragment : AdViewSectionFragment() {

    override fun getType(): AdViewSectionType = AdViewSectionType.Title
    private var _binding: AdViewSectionTitleFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AdViewSectionTitleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so updates stop when the view is destroyed and the binding
        // is cleared.
        adViewModel.viewState.observe(viewLifecycleOwner) { state -> bindState(state) }
        // Runs after inflation because it reads the binding; the listeners only forward clicks to
        // the view model.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.videoButtonComponent.setOnClickListener { adViewModel.onVideoButtonClicked() }
        binding.virtualTourButtonComponent.setOnClickListener { adViewModel.onVirtualTourButtonClicked() }
    }

    @Suppress("DEPRECATION")
    private fun bindState(state: AdViewState) {
        when (state) {
            is AdViewState.Loading -> return
            is AdViewState.Loaded -> state.adViewUIModel
            is AdViewState.Preview -> state.adViewUIModel
        }.let { adViewUIModel ->
            binding.title.text = adViewUIModel.title
            // Ads pending review or inactive are greyed out and the time line is replaced by a
            // status label in the alert colour; all other statuses show the posting time.
            if (adViewUIModel.status == Ad.Status.PENDING_REVIEW || adViewUIModel.status == Ad.Status.INACTIVE) {
                val color = ContextCompat.getColor(requireContext(), CoreR.color.grayDisabled)
                binding.title.setTextColor(color)
                binding.price.setTextColor(color)
                binding.timeSinceOrStatus.visibility = View.VISIBLE
                binding.timeSinceOrStatus.text = if (adViewUIModel.status == Ad.Status.PENDING_REVIEW) {
                    resources.getString(R.string.pending_review_ad_detail_subtitle)
                } else {
                    resources.getString(R.string.inactive_ad_detail_subtitle)
                }
                binding.timeSinceOrStatus.setTextColor(ContextCompat.getColor(binding.timeSinceOrStatus.context, CommonR.color.scm_toast_alert))
            } else {
                // Restores the normal colours, since a previous state may have greyed these views
                // out.
                binding.title.setTextColor(ContextCompat.getColor(binding.timeSinceOrStatus.context, CoreR.color.cj_text_alpha))
                binding.price.setTextColor(ContextCompat.getColor(binding.timeSinceOrStatus.context, CoreR.color.cj_secondary))
                // Hidden when there is no positive list time or no label for it
                if (adViewUIModel.listTime
                        ?.takeIf { listTime -> listTime.value > 0 }
                        ?.let { listTime -> Utils.getDateLabel(activity, listTime, 0, false) }
                        ?.let { text ->
                            binding.timeSinceOrStatus.text = text
                            // The assignment makes this lambda return Unit, which is non-null, so
                            // the GONE branch below runs only when one of the earlier steps yields
                            // null.
                            binding.timeSinceOrStatus.visibility = View.VISIBLE
                        } == null) {
                    binding.timeSinceOrStatus.visibility = View.GONE
                }
                // Replaces the alert colour that a previous status state may have set.
                binding.timeSinceOrStatus.setTextColor(
                    ContextCompat.getColor(binding.timeSinceOrStatus.context, R.color.ad_view_date_text_color)
                )
            }

            // With no price, the old text and icon are left as they are, and the visibility line
            // below hides the view instead.
            adViewUIModel.price?.let { price ->
                binding.price.text = price
                // The low-price icon sits at the start of the text only when isLowPrice is set;
                // otherwise null clears any icon from an earlier state.
                binding.price.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(binding.price.context, R.drawable.ic_low_price)
                        ?.takeIf { adViewUIModel.isLowPrice },
                    null,
                    null,
                    null
                )
            }
            binding.price.visibility = if (adViewUIModel.price != null) View.VISIBLE else View.GONE

            // The video and virtual tour buttons appear only for ads without images; each needs
            // its own model field and the VirtualTour feature being enabled.
            if (adViewUIModel.images.isNotEmpty()) {
                binding.videoVirtualTourView.visibility = View.GONE
            } else {
                binding.videoVirtualTourView.visibility = View.VISIBLE
                binding.videoButtonComponent.visibility = if (adViewUIModel.video != null &&
                    Container.instance.get().isEnabled(FeatureKey.VirtualTour)
                ) View.VISIBLE else View.GONE
                binding.virtualTourButtonComponent.visibility = if (adViewUIModel.virtualTour != null &&
                    Container.instance.get().isEnabled(FeatureKey.VirtualTour)
                ) View.VISIBLE else View.GONE
                // Read back from the visibilities just set above.
                val bothVisible = binding.videoButtonComponent.visibility == View.VISIBLE &&
                    binding.virtualTourButtonComponent.visibility == View.VISIBLE
                // On small screens a single button takes the whole row
                if (!binding.root.context.isLargeScreen() && !bothVisible) {
                    if (binding.videoButtonComponent.visibility == View.VISIBLE) {
                        // Full width with weight 2 lets the single visible button fill the row. If
                        // neither button is visible, the else branch still widens the hidden
                        // virtual tour button.
                        binding.videoButtonComponent.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            2f
                        )
                    } else {
                        binding.virtualTourButtonComponent.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            2f
                        )
                    }
                }
            }
            // Nullable binding fields mean these badges exist only in some layout variants; where
            // absent, the safe calls skip them.
            binding.badgePro?.visibility = if (adViewUIModel.isPro) View.VISIBLE else View.GONE
            binding.badgeUrgent?.visibility = if (adViewUIModel.isUrgent) View.VISIBLE else View.GONE
        }
    }

}
