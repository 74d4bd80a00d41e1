/*
 * Holds the app-wide AnalyticsService that callers reach through Analytics.service; configure
 * replaces it with one built from the given tracker, site and flags.
 */
package pt.soldatro.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import io.piano.analytics.PianoAnalytics

class Analytics {
    companion object {
        /**
         * Until configure runs, this service is in legacy mode with site "0" and no Piano or
         * Firebase instance.
         */
        var service: AnalyticsService = AnalyticsServiceImpl(
            tracker = null,
            "0",
            false,
            true,
            true,
            null
        )

        fun configure(
            tracker: PianoAnalytics?,
            site: String,
            isPro: Boolean = false,
            useLegacyAnalytics: Boolean = false,
            useGoogleAnalytics: Boolean = false,
            firebaseAnalytics: FirebaseAnalytics?
        ) {
            // Callers that kept a reference to the previous service keep sending through it.
            Analytics.service = AnalyticsServiceImpl(
                tracker = tracker,
                site = site,
                isPro = isPro,
                useLegacyAnalytics = useLegacyAnalytics,
                useGoogleAnalytics = useGoogleAnalytics,
                firebaseAnalytics = firebaseAnalytics
            )
        }
    }
}
