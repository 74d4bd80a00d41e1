package app.adview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import app.flags.FeatureToggle
import app.keyboard.isLargeScreen
import app.services2.AppServices
import app.ui.binding.JaldaDorTitleBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.utils.Utils

class AdViewFragment : adview.sections.AdViewFragment() {

    private var binding: JaldaDorTitleBinding? = null
    private fun getBinding(): JaldaDorTitleBinding {
        return binding!!
    }

    override fun getType(): JaldaDorType = JaldaDorType.Summary

    private fun onFirstButtonClicked(view: View) = with(viewModel) { onVideoClicked() }
    private fun onSecondButtonClicked(view: View) = with(viewModel) { onVirtualTourClicked() }

    private fun renderState(state: SectionsState) {
        val ad = when(state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PreviewState -> state.adViewModel
            is SectionsState.PartnerState -> state.adViewModel
        }
        getBinding().title.text = ad.title
        if (ad.publishStatus != Ad.Status.PENDING_REVIEW && ad.publishStatus != Ad.Status.INACTIVE) {
            getBinding().title.setTextColor(ContextCompat.getColor(getBinding().timeSinceOrStatus.context, pt.soldatro.core.R.color.cj_text_alpha))
            getBinding().price.setTextColor(ContextCompat.getColor(getBinding().timeSinceOrStatus.context, pt.soldatro.core.R.color.cj_secondary))
            if (ad.listTime?.takeIf { it.value > 0 }
                ?.let { Utils.getDateLabel(activity, it, 0, false) }
                ?.let { dateLabel ->
                    getBinding().timeSinceOrStatus.text = dateLabel
                    getBinding().timeSinceOrStatus.visibility = View.VISIBLE
                } == null
            ) {
                getBinding().timeSinceOrStatus.visibility = View.GONE
            }
            getBinding().timeSinceOrStatus.setTextColor(
                ContextCompat.getColor(
                    getBinding().timeSinceOrStatus.context,
                    R.color.ad_view_date_text_color
                )
            )
        }
        else {
            val color = ContextCompat.getColor(requireContext(), pt.soldatro.core.R.color.grayDisabled)
            getBinding().title.setTextColor(color)
            getBinding().price.setTextColor(color)
            getBinding().timeSinceOrStatus.visibility = View.VISIBLE
            getBinding().timeSinceOrStatus.text =
                if (ad.publishStatus == Ad.Status.PENDING_REVIEW)
                    resources.getString(R.string.pending_review_ad_detail_subtitle)
                else
                    resources.getString(R.string.inactive_ad_detail_subtitle)
            getBinding().timeSinceOrStatus.setTextColor(
                ContextCompat.getColor(
                    getBinding().timeSinceOrStatus.context,
                    pt.soldatro.common.R.color.scm_toast_alert
                )
            )
        }
        ad.price?.let {
            getBinding().price.text = it
            getBinding().price.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    getBinding().price.context,
                    R.drawable.ic_low_price
                )?.takeIf { ad.hasPriceReduction },
                null,
                null,
                null
            )
        }
        getBinding().price.visibility = if (ad.price != null) View.VISIBLE else View.GONE

        if (ad.mediaList.isNotEmpty()) {
            getBinding().videoVirtualTourView.visibility = View.GONE
        }
        else {
            getBinding().videoVirtualTourView.visibility = View.VISIBLE
            getBinding().videoButtonComponent.visibility =
                if (ad.videoUrl != null && AppServices.features.isEnabled(FeatureToggle.VirtualTour)) View.VISIBLE else View.GONE
            getBinding().virtualTourButtonComponent.visibility =
                if (ad.virtualTourUrl != null && AppServices.features.isEnabled(FeatureToggle.VirtualTour)) View.VISIBLE else View.GONE

            val bothButtonsVisible = getBinding().videoButtonComponent.visibility == View.VISIBLE &&
                getBinding().virtualTourButtonComponent.visibility == View.VISIBLE
            // On small screens a single visible button takes the whole row
            if (!getBinding().root.context.isLargeScreen() && !bothButtonsVisible) {
                if (getBinding().videoButtonComponent.visibility == View.VISIBLE) getBinding().videoButtonComponent.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f)
                else getBinding().virtualTourButtonComponent.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f)
            }
        }
        getBinding().badgePro?.visibility = if (ad.isPro) View.VISIBLE else View.GONE
        getBinding().badgeUrgent?.visibility = if (ad.isUrgent) View.VISIBLE else View.GONE
   }

    private fun bindClickListeners() {
        getBinding().videoButtonComponent.setOnClickListener { onFirstButtonClicked(it) }
        getBinding().virtualTourButtonComponent.setOnClickListener { onSecondButtonClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = JaldaDorTitleBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner) { renderState(it) }
        bindClickListeners()
    }
}
