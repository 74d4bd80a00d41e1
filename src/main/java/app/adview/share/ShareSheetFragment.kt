/*
 * Shows the share section of an ad view: it inflates a view binding, sends clicks on the WhatsApp
 * and native share icons to the view model, and hides the WhatsApp icon unless that app is
 * installed. The binding exists only between onCreateView and onDestroyView. Visibility is checked
 * again on every resume.
 */
package app.adview.share

import adview.sections.AdViewFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ad.banner.PackageChecker
import app.adview.sections.JaldaDorType
import app.ui.binding.ShareSectionBinding
import pt.soldatro.soldatro.adview.sections.share.AdViewShareType

class ShareSheetFragment : AdViewFragment() {
    private var _binding: ShareSectionBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: ShareSectionBinding get() = _binding!!

    override fun getType(): JaldaDorType = JaldaDorType.Prices

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ShareSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment does not keep the destroyed view tree; any later
        // access through binding throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Checked on each resume, so installing or removing WhatsApp while the screen is paused
        // shows up on return.
        with(binding.shareWhatsAppIcon) {
            visibility = if (isShareAvailable(AdViewShareType.WhatsApp)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    /**
     * Gives false when the fragment is detached and context is null, so the icon is hidden.
     */
    private fun isShareAvailable(type: AdViewShareType) = context?.let { context ->
        when (type) {
            AdViewShareType.WhatsApp -> {
                PackageChecker.isPackageInstalled(
                    context,
                    "com.whatsapp"
                )
            }

            AdViewShareType.Facebook -> TODO()
            AdViewShareType.Twitter -> TODO()
            else -> false
        }
    } ?: false

    private fun bindClickListeners() {
        with(binding) {
            // Each icon passes its own share type to the view model, which handles the share.
            shareWhatsAppIcon.setOnClickListener { viewModel.onShareClicked(AdViewShareType.WhatsApp) }
            shareIcon.setOnClickListener { viewModel.onShareClicked(AdViewShareType.NativeShare) }
        }
    }
}
