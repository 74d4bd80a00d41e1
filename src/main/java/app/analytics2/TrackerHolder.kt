package app.analytics2

import io.piano.analytics.PianoAnalytics
import pt.soldatro.analytics.AnalyticsService

class TrackerHolder {
    companion object {
        /**
         * Starts with no client, site "0" and the SDK path until track replaces it.
         */
        var tracker: AnalyticsService = AtInternetTracker(null, "0", optIn = false, useSdk = true)

        fun track(client: PianoAnalytics?, site: String, optIn: Boolean = false, useSdk: Boolean = false) {
            // Replaces the shared tracker. Unlike the initial default, useSdk defaults to false
            // here.
            tracker = AtInternetTracker(client, site, optIn, useSdk)
        }
    }
}
