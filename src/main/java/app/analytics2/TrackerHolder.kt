package app.analytics2

import io.piano.analytics.PianoAnalytics
import pt.soldatro.analytics.AnalyticsService

class TrackerHolder {
    companion object {
        /**
         * Starts with no client, site "0" and the SDK path until track replaces it.
         */
        var tracker: AnalyticsService = AtInternetTracker(null, "0", optIn = false, useSdk = true)

        fun getCurrentTracker(): AnalyticsService = tracker

        fun track(context: PianoAnalytics?, siteId: String, optIn: Boolean = false, useLegacyAnalytics: Boolean = false) {
            // Replaces the shared tracker. Unlike the initial default, the legacy (SDK) path is
            // off unless asked for here.
            tracker = AtInternetTracker(context, siteId, optIn, useLegacyAnalytics)
        }
    }
}
