package app.ads3

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import start.App
import start.HostRunner

/** From the program's start, the ads list asks for its banner and the root screen for the main interstitial. */
@RunWith(HostRunner::class)
class AdRequestsTest {

    @Test
    fun theStartRequestsTheListingBannerAndTheMainInterstitial() {
        App.launch()
        val requests = ShadowLog.getLogsForTag("Ads").map { it.msg }
        assertTrue(requests.toString(), requests.any { it.startsWith("banner request ") })
        assertTrue(requests.toString(), requests.any { it.startsWith("interstitial request ") })
    }
}
