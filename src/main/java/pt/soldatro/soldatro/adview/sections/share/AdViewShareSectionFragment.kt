/*
 * Drives the share section of the ad view: it inflates its layout, sends taps on its two icons to
 * adViewModel.shareAd with a share type, and on every resume shows or hides the WhatsApp icon
 * depending on whether that app is installed. The binding exists only between onCreateView and
 * onDestroyView, and every method that touches it runs inside that window.
 */
package pt.soldatro.soldatro.adview.sections.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.oblera.scm.nextgenapp.databinding.AdViewSectionShareFragmentBinding
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.soldatro.utils.AppsUtils

class AdViewShareSectionFragment : AdViewSectionFragment() {

    override val type = AdViewSectionType.Share

    private var _binding: AdViewSectionShareFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle callbacks
     * may use it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AdViewSectionShareFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it sits on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, not once, so installing or removing the app while the screen is
        // in the background is picked up on return.
        val whatsappAvailable = isShareTypeAvailable(AdViewShareType.WhatsApp)
        binding.shareWhatsAppIcon.isGone = !whatsappAvailable
    }

    /**
     * Yields false when the fragment has no context (detached), and for types handled by the else
     * branch, such as NativeShare.
     */
    private fun isShareTypeAvailable(type: AdViewShareType): Boolean =
        context?.let { context ->
            when (type) {
                AdViewShareType.WhatsApp -> AppsUtils.isAppInstalled(context, "com.whatsapp")
                AdViewShareType.Facebook -> TODO()
                AdViewShareType.Twitter -> TODO()
                else -> false
            }
        } ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because the binding was set in onCreateView just before, so
        // it is non-null.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.shareWhatsAppIcon.setOnClickListener {
            adViewModel.shareAd(AdViewShareType.WhatsApp)
        }

        binding.shareIcon.setOnClickListener {
            adViewModel.shareAd(AdViewShareType.NativeShare)
        }
    }
}
