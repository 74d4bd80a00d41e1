/*
 * Injects an ad into this section's root view 600 ms after the view is created. It uses a Handler
 * bound to the looper of the thread that constructs the fragment, and handleMessage does the
 * injection through the config's ad manager.
 */
package pt.soldatro.soldatro.adview.sections.pub

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.sections.AdViewSectionType
import pt.soldatro.legacy.config.ConfigContainer

class AdViewPubSectionFragment : AdViewSectionFragment(R.layout.ad_view_section_pub_fragment),
    Handler.Callback {

    private val handler = Handler(this)

    override val type: AdViewSectionType
        get() = AdViewSectionType.Pub

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handler.sendEmptyMessageDelayed(0, 600)
    }

    override fun onDestroyView() {
        // Pending messages are dropped before the view goes away, so no ad is injected into a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        private const val MSG_SHOW_AD = 0
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SHOW_AD -> {
                (view as? ViewGroup)?.takeIf { isAdded }?.let {
                    ConfigContainer.getConfig().adManager
                        .injectAd(it.context, it, null, null)
                }
            }
        }
        return true
    }
}
