/*
 * Shows one credit row for a category. The category id passed to newInstance is stored in the
 * arguments and read back lazily to build the view model. Once the view exists, each ModelBrineDex
 * from the view model's flow is rendered into the row. Rendering either hides the row or shows it,
 * loads the logo, records an impression and fetches the pixel, then makes a row click open the
 * cleaned url. The binding exists only between onCreateView and onDestroyView, so rendering relies
 * on the view being alive.
 */
package pt.soldatro.soldatro.adview.sections.brineDex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.databinding.FragmentAdViewBrineDexSectionBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsPublisherCampaignClickEvent
import pt.soldatro.analytics.AnalyticsPublisherCampaignImpressionEvent
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

@ExperimentalCoroutinesApi
class AdViewBrineDexSectionFragment: AdViewSectionFragment() {

    companion object {
        fun newInstance(categoryId: String) : AdViewBrineDexSectionFragment {
            return AdViewBrineDexSectionFragment().apply {
                arguments = bundleOf(
                    AD_CREDIT_SIMULATOR_CODE to categoryId
                )
            }
        }
        private const val AD_CREDIT_SIMULATOR_CODE = "AdViewBrineDexSectionFragment_AD_CREDIT_SIMULATOR_CODE_KEY"
    }

    // region Arguments
    private val categoryId: String by lazy {
        // Read on first access, which happens when the view model is created. Throws
        // IllegalArgumentException if the fragment was built without newInstance.
        requireNotNull(arguments?.getString(AD_CREDIT_SIMULATOR_CODE))
    }
    // endregion

    // region Binding Management
    private var binding: FragmentAdViewBrineDexSectionBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!
    // endregion

    private fun renderSimulator(brineDexInfo:  ModelBrineDex) {
        // The row is hidden only when all four fields are null or empty. Any one non-empty field
        // shows it.
        if (brineDexInfo.text.isNullOrEmpty() &&
            brineDexInfo.logo.isNullOrEmpty() &&
            brineDexInfo.url.isNullOrEmpty() &&
            brineDexInfo.pixel.isNullOrEmpty()
        ) {
            requireBinding.creditViewTitle.visibility = View.GONE
            requireBinding.divider.visibility = View.GONE
            requireBinding.creditImageView.visibility = View.GONE
            return
        }

        requireBinding.creditViewTitle.visibility = View.VISIBLE
        requireBinding.divider.visibility = View.VISIBLE
        requireBinding.creditImageView.visibility = View.VISIBLE

        // Strip template placeholders like "${...}" from the received links
        val pixel = brineDexInfo.pixel?.replace("$","")?.replace("{","")?.replace("}","")
        // Every '$', '{' and '}' is removed wherever it appears, not only at the ends, so "${abc}"
        // becomes "abc".
        val url = brineDexInfo.url?.replace("$","")?.replace("{","")?.replace("}","")

        // takeIf turns an empty logo into null. Picasso accepts a null path but rejects an empty
        // one.
        Picasso
            .get()
            .load(brineDexInfo.logo?.takeIf { it.isNotEmpty() })
            .into(requireBinding.creditImageView)
        // Tracked on every render that shows the row. When the pixel is null, the key is an empty
        // string.
        Analytics.service.track(
            AnalyticsPublisherCampaignImpressionEvent.BrineDexImpression(
                key = pixel ?: ""
            )
        )
        // fetch downloads the pixel without displaying it, so only the request itself is made.
        Picasso.get().load(pixel?.takeIf { it.isNotEmpty() }).fetch()
        requireBinding.creditTextView.text = brineDexInfo.text
        requireBinding.creditTextView.visibility = View.VISIBLE


        // Each render replaces the listener, so a click uses the url from the latest render.
        requireBinding.linearLayoutCredit.setOnClickListener {
            openLink(url, it)
        }


    }

    private fun openLink(url: String?, view: View) {
        // With no url, neither a click event nor an intent is produced.
        if (url.isNullOrEmpty()) {
            return
        }
        Analytics.service.track(AnalyticsPublisherCampaignClickEvent.BrineDexClick(key = url))
        val intent = Intent( Intent.ACTION_VIEW )
        intent.data = Uri.parse(url)
        startActivity( intent )
    }

    private val viewModel: AdViewBrineDexSectionViewModel by viewModels {
        AdViewBrineDexSectionViewModel.Factory(categoryId)
    }

    override val type: AdViewSectionType
        get() = AdViewSectionType.BrineDex

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAdViewBrineDexSectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels an unfinished render when a newer value arrives. Collection is
            // tied to the view's lifecycle.
            viewModel.brineDexFlow.collectLatest { brineDex ->
                renderSimulator(brineDex)
            }
        }
    }

}
