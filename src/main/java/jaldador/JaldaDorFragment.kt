/*
 * An ad view section fragment of the Seller type that, 600 ms after its view is created, posts a
 * message to its own Handler and then injects an advertisement into its root view. onDestroyView
 * clears all pending messages, so the delayed injection cannot run against a destroyed view.
 */
package jaldador

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import adview.sections.AdViewFragment
import app.adview.sections.JaldaDorType
import app.config.EnvironmentHolder
import com.oblera.scm.nextgenapp.R

class JaldaDorFragment : AdViewFragment(R.layout.ad_view_section_pub_fragment), Handler.Callback {

    companion object {
        private const val INIT_AD_INJECT = 0
    }

    private val handler = Handler(this)

    override fun getType(): JaldaDorType = JaldaDorType.Seller

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == INIT_AD_INJECT) {
            // Inject ads here
            (view as? ViewGroup)?.takeIf { isAdded }?.let { viewGroup ->
                EnvironmentHolder.getEnvironment().createAdvertisementController().injectAd(viewGroup.context, viewGroup, null, null)
            }
        }
        return true
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handler.sendEmptyMessageDelayed(INIT_AD_INJECT, 600)
    }

}
