package pt.soldatro.legacy.tracking

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import start.App
import start.HostRunner

/** Job 68: from the program's start, the ads list and an ad send their screen hits to the tracker, at the app's site. */
@RunWith(HostRunner::class)
class ScreenHitsTest {

    @Test
    fun theListAndAnAdSendTheirScreenHits() {
        val activity = App.launch()
        App.tap(activity, "Telemóvel Android 128GB")
        val hits = ShadowLog.getLogsForTag("ATInternet").map { it.msg }
        assertTrue(hits.toString(), hits.any { it.contains("site=1187") && it.contains("name=listing::list") })
        assertTrue(hits.toString(), hits.any { it.contains("site=1187") && it.contains("name=ad::ad_view") })
    }
}
