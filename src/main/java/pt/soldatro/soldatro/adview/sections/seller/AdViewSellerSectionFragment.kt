/*
 * Shows the seller's name, "seller since" text, address and profile image, plus a link to more of
 * a partner's ads. Both Preview and Loaded states feed setInfo with the UI model and the profile
 * image URL, and it runs again on every state change. Loading changes nothing. A tap on the link
 * is forwarded to the shared view model.
 */
package pt.soldatro.soldatro.adview.sections.seller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdViewSectionSellerFragmentBinding
import pt.soldatro.common.extensions.nullIfBlank
import pt.soldatro.core.utils.ImageLoader
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewState
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

class AdViewSellerSectionFragment : AdViewSectionFragment() {

    private var _binding: AdViewSectionSellerFragmentBinding? = null

    override val type: AdViewSectionType
        get() = AdViewSectionType.Seller

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AdViewSectionSellerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adViewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        binding.seeMoreFromPartner.setOnClickListener(::onContactClick)
    }

    private val binding get() = _binding!!

    private fun onContactClick(v: View) {
        adViewModel.onSeeMoreFromPartnerClick()
    }

    private fun renderState(state: AdViewState) = when (state) {
        is AdViewState.Loading -> {
        }
        is AdViewState.Preview -> {
            setInfo(state.adViewUIModel, state.profileImage)
        }
        is AdViewState.Loaded -> {
            setInfo(state.adViewUIModel, state.profileImage)
        }
    }

    private fun setInfo(info: AdViewUIModel, imageUrl: String?) {
        // The text is overwritten only when sellerSince is present. Visibility below is therefore
        // judged from whatever text the view holds, which may come from an earlier render.
        info.sellerSince?.let {
            binding.detailsSection.sellerSince.text = getString(R.string.ad_view_seller_since).format(it)
        }
        // Each text row is shown only when nullIfBlank returns a value for its text. Null text
        // also hides the row, because the safe calls yield null.
        binding.detailsSection.sellerSince.isVisible = binding.detailsSection.sellerSince.text?.toString()?.nullIfBlank() != null

        binding.detailsSection.sellerName.text = info.sellerName
        binding.detailsSection.sellerName.isVisible = binding.detailsSection.sellerName.text?.toString()?.nullIfBlank() != null

        // A null or empty URL skips loading and leaves the image view as it is. If
        // ImageLoader.obtain returns null, nothing is loaded either.
        if (imageUrl?.isNotEmpty() == true) {
            binding.detailsSection.sellerImage.let {
                val imageLoader = ImageLoader.obtain(it.context)
                imageLoader?.loadImage(imageUrl, 2, it)
            }
        }

        binding.detailsSection.address.text = info.address
        binding.detailsSection.address.isVisible = binding.detailsSection.address.text?.toString()?.nullIfBlank() != null

        // The link appears only for partners whose model does not ask to hide it.
        binding.seeMoreFromPartner.isVisible = info.isPartner && !info.hidePartnerLink
    }
}
