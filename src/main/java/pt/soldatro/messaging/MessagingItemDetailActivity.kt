/*
 * Shows one ad's detail pager full screen inside a NavigationFragment, and closes the activity
 * when the pager asks to close. createFragment builds an AdDetailPagerFragment for a single-ad
 * list keyed by the AD_ID argument, with a new IdGenerator id as its view-model key. When the
 * activity is re-created from saved state, onCreate finds the restored pager under the
 * NavigationFragment and sets this activity as its listener again.
 */
package pt.soldatro.messaging

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.flags.IdGenerator
import app.adlist.AdDetailPagerFragment
import pt.soldatro.soldatro.addetail.AdDetailPagerListener
import pt.soldatro.core.models.AdListManagerType
import pt.soldatro.soldatro.base.NavigationFragment
import app.ui4.BaseSingleFragmentActivity

class MessagingItemDetailActivity : BaseSingleFragmentActivity(), AdDetailPagerListener {

    private val adId: String
        get() {
            val string = arguments.getString("AD_ID", null)
            // A missing AD_ID argument fails with an IllegalStateException rather than opening an
            // empty pager.
            return string ?: throw IllegalStateException("Tried to open item detail without passing id")
        }

    override fun onCloseAdDetailPager() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            val ipd = supportFragmentManager.fragments
                .filterIsInstance<NavigationFragment>().firstOrNull()?.rootFragment as? AdDetailPagerFragment
            ipd?.listener = this
        }

        toolbar?.visibility = View.GONE
    }

    override fun createFragment(): Fragment {
        val f = AdDetailPagerFragment.newInstance(
            initialPosition = 0,
            initialFlag = false,
            initialSimilarFlag = false,
            listener = this,
            showCloseButton = true
        )
        val args = Bundle().apply {
            this.putParcelable("LIST_TYPE_KEY", AdListManagerType.SingleAd(adId))
            this.putString("VIEW_MODEL_KEY", IdGenerator.newId())
        }
        f.arguments = args
        return NavigationFragment.newInstance(f)
    }
}
