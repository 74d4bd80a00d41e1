package pt.soldatro.legacy.tracking

import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import org.junit.Assert.assertTrue
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.soldatro.listofads.ListOfAdsAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import start.App
import start.HostRunner

/** From the program's start, the ads list and an ad send their screen hits to the tracker, at the app's site. */
@RunWith(HostRunner::class)
class ScreenHitsTest {

    @Test
    fun theListAndAnAdSendTheirScreenHits() {
        val activity = App.launch()
        // The first ad of the list, whichever it is (other tests post ads to the shared back-end).
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        App.tap(activity, (list.adapter as ListOfAdsAdapter).classifieds.orEmpty()
            .filterIsInstance<ClassifiedDescriptor.Classified>().first().classified.subject)
        val hits = ShadowLog.getLogsForTag("ATInternet").map { it.msg }
        assertTrue(hits.toString(), hits.any { it.contains("site=1187") && it.contains("name=listing::list") })
        assertTrue(hits.toString(), hits.any { it.contains("site=1187") && it.contains("name=ad::ad_view") })
    }
}
