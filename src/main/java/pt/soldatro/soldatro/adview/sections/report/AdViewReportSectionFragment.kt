/*
 * Lets the user report the ad from one tappable view. A tap passes the device's first configured
 * locale to the view model's reportAd, and the view dims while it is pressed.
 */
package pt.soldatro.soldatro.adview.sections.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import com.oblera.scm.nextgenapp.databinding.AdViewSectionReportFragmentBinding
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

class AdViewReportSectionFragment : AdViewSectionFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, the window in which binding may be
     * read.
     */
    private var _binding: AdViewSectionReportFragmentBinding? = null

    override val type: AdViewSectionType
        get() = AdViewSectionType.Report

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AdViewSectionReportFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.adReportView.root.setOnClickListener(::onLocaleClick)
        binding.adReportView.root.setOnTouchListener(::onTouchFeedback)
    }

    private val binding get() = _binding!!

    private fun onLocaleClick(v: View) {
        // Skipped when the fragment has no context. The locale list is ordered by preference, so
        // index 0 is the primary locale.
        context?.run {
            val currentLocale = ConfigurationCompat.getLocales(resources.configuration)[0]
            adViewModel.reportAd(currentLocale)
        }
    }

    private fun onTouchFeedback(v: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.adReportView.root.alpha = 1.0f
            }
            MotionEvent.ACTION_DOWN -> {
                binding.adReportView.root.alpha = 0.5f
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires. For
        // example, DOWN sets alpha to 0.5, and the following UP restores 1.0 and then leads to the
        // click.
        return false
    }
}
