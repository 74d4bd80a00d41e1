/*
 * Section fragment of type Ratings that shows a report row. Tapping the row passes the device's
 * first configured locale to the fragment's viewModel through onReportAdClicked, and pressing it
 * dims the row. The binding exists only between onCreateView and onDestroyView, and requireBinding
 * throws outside that window.
 */
package app.language

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import adview.sections.AdViewFragment
import app.adview.sections.JaldaDorType
import app.ui.binding.AdReportSectionBinding
import androidx.core.os.ConfigurationCompat

class LanguageFragment : AdViewFragment() {

    private var binding: AdReportSectionBinding? = null
    private val requireBinding: AdReportSectionBinding get() = binding!!

    override fun getType(): JaldaDorType = JaldaDorType.Ratings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdReportSectionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.reportView.root.setOnClickListener {
            // While the fragment is detached the context is null, so the tap is ignored.
            context?.let {
                // Takes the first entry of the locale preference list from the current
                // configuration.
                val currentLocale = ConfigurationCompat.getLocales(it.resources.configuration).get(0)
                viewModel.onReportAdClicked(currentLocale)
            }
        }

        // The listener returns false so the touch is not consumed and the click listener above
        // still fires.
        requireBinding.reportView.root.setOnTouchListener { view: View?, event: MotionEvent? ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    requireBinding.reportView.root.alpha = 0.5f
                }

                MotionEvent.ACTION_UP -> {
                    requireBinding.reportView.root.alpha = 1.0f
                }

                // An aborted gesture also restores full opacity; without this the row would stay
                // dimmed.
                MotionEvent.ACTION_CANCEL -> {
                    requireBinding.reportView.root.alpha = 1.0f
                }
            }
            false
        }
    }
}
