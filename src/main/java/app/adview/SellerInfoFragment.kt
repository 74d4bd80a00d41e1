/*
 * Shows the seller block of an ad. It inflates the seller section layout and observes the
 * inherited viewModel's sections state for as long as its view exists. From the preview or partner
 * ad data it fills in the name, the seller-since date, the address and the profile picture. Each
 * text field is visible only when its text is non-blank, and the see-more button appears only for
 * a seller with a shop whose data does not hide it. A tap on that button is passed to the view
 * model, and the binding exists only between onCreateView and onDestroyView.
 */
package app.adview

import adview.sections.AdViewFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adview.sections.JaldaDorType
import app.adview2.SectionsState
import app.keyboard.nullIfBlank
import app.ui.binding.AdSellerSectionBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.core.utils.ImageLoader

class SellerInfoFragment : AdViewFragment() {

    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that window.
     */
    private val binding get() = _binding!!
    private var _binding: AdSellerSectionBinding? = null
    override fun getType(): JaldaDorType = JaldaDorType.Reports

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AdSellerSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // itself stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle stops renders before onDestroyView nulls the binding.
        viewModel.uiState.observe(viewLifecycleOwner) { renderState(it) }
        binding.seeMoreFromPartnerButton.setOnClickListener { viewModel.onSeeMorePartnerClicked() }
    }

    private fun renderState(state: SectionsState) {
        // An empty state returns early and leaves the views showing whatever they already hold.
        val viewData = when (state) {
            is SectionsState.EmptyState -> return
            is SectionsState.PreviewState -> state.adViewModel
            is SectionsState.PartnerState -> state.adViewModel
        }

        viewData.sellerSinceDate?.let { sellerSinceDate ->
            binding.detailsSection.sellerSince.text =
                String.format(getString(R.string.ad_view_seller_since), sellerSinceDate)
        }
        // Visibility is based on the text the view currently holds, not on the incoming value.
        binding.detailsSection.sellerSince.isVisible =
            binding.detailsSection.sellerSince.text?.toString()?.nullIfBlank() != null

        binding.detailsSection.sellerName.text = viewData.sellerName
        binding.detailsSection.sellerName.isVisible =
            binding.detailsSection.sellerName.text?.toString()?.nullIfBlank() != null

        val sellerImageUrl = state.title
        if (!sellerImageUrl.isNullOrEmpty()) {
            ImageLoader.obtain(binding.detailsSection.profilePicture.context)?.loadScaled(
                sellerImageUrl,
                2,
                binding.detailsSection.profilePicture,
            )
        }

        binding.detailsSection.address.text = viewData.sellerAddress
        binding.detailsSection.address.isVisible =
            binding.detailsSection.address.text?.toString()?.nullIfBlank() != null

        // For example, hasShop true with hideSeeMorePartnerButton false shows the button, and any
        // other combination hides it.
        binding.seeMoreFromPartnerButton.isVisible =
            viewData.hasShop && !viewData.hideSeeMorePartnerButton
    }
}
