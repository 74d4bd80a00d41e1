/*
 * Sends click and screen events to analytics through one of two routes chosen at construction: the
 * AT Internet SDK's shared default tracker when useSdk is true, or the supplied PianoAnalytics
 * client otherwise. The constructor configures whichever route is active. setTrackingEnabled
 * switches that route's privacy mode, and track turns each AnalyticsClickEvent or
 * AnalyticsScreenEvent into a gesture, a screen view or a named client event. On the client route
 * a null client turns every call into a no-op, so nothing is configured or sent.
 */
package app.analytics2

import android.content.ContentValues.TAG
import android.util.Log
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Privacy
import com.atinternet.tracker.Tracker
import io.piano.analytics.Configuration
import io.piano.analytics.Event
import io.piano.analytics.PianoAnalytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.analytics.AnalyticsEvent
import pt.soldatro.analytics.AnalyticsScreenEvent
import pt.soldatro.analytics.AnalyticsService

class AtInternetTracker(
    private val fallbackTracker: PianoAnalytics?,
    private val site: String,
    private val optIn: Boolean = false,
    private val useSdk: Boolean = false
) : AnalyticsService {

    private var tracker: Tracker

    init {
        // Taken from the SDK singleton even when useSdk is false, though in that case neither
        // setTrackingEnabled nor track reads it afterwards.
        tracker = ATInternet.getInstance().defaultTracker
        // On the client route site must parse as an Int, because toInt throws
        // NumberFormatException otherwise; for example "0" builds fine but "abc" makes
        // construction fail.
        if (useSdk) {
            // Each setConfig call passes a callback that logs a debug message, and all three run
            // every time an instance is built with useSdk.
            tracker.setConfig("secure", true, { Log.d(TAG, "Secure XitiConfiguration is now set") })
            tracker.setConfig("site", site, { Log.d(TAG, "Site Configuration is now set") })
            tracker.setConfig("logSSL", "logs1187", { Log.d(TAG, "logSSL is now set") })
        } else {
            // Configure host and site id on the provided client if present.
            fallbackTracker?.setConfiguration(
                Configuration.Builder()
                    .withCollectDomain("logc187.xiti.com")
                    .withSite(site.toInt())
                    .build(),
            )
        }
    }

    companion object {}

    /**
     * Enabling puts the visitor in opt-in mode and disabling puts it in exempt mode; the client
     * route passes the mode enum's name as a string rather than the enum itself.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        if (enabled) {
            if (useSdk) Privacy.setVisitorOptIn() else fallbackTracker?.privacySetMode(PianoAnalytics.PrivacyVisitorMode.OPTIN.name)
        } else {
            if (useSdk) Privacy.setVisitorMode(Privacy.VisitorMode.Exempt) else fallbackTracker?.privacySetMode(PianoAnalytics.PrivacyVisitorMode.EXEMPT.name)
        }
    }

    /**
     * An event that is neither a click nor a screen event sends nothing, and on the client route a
     * null fallbackTracker drops the event silently.
     */
    override fun track(event: AnalyticsEvent) {
        if (optIn) {
            if (event is AnalyticsClickEvent) {
                if (useSdk) {
                    // The key becomes the gesture name. The client path instead sends it under
                    // "click" with action "click.navigation".
                    tracker.Gestures().add(event.key).sendTouch()
                } else {
                    fallbackTracker?.sendEvent(
                        Event(
                            "click.navigation",
                            mapOf("click" to event.key)
                        )
                    )
                }
            }
            if (event is AnalyticsScreenEvent) {
                if (useSdk) {
                    // The key becomes the screen name. The client path sends it under "page"
                    // with action "page.display".
                    tracker.Screens().add(event.key).sendView()
                } else {
                    fallbackTracker?.sendEvent(
                        Event(
                            "page.display",
                            mapOf("page" to event.key)
                        )
                    )
                }
            }
        } else {
            if (event is AnalyticsClickEvent) {
                if (useSdk) {
                    tracker.Gestures().add(event.key).sendTouch()
                } else {
                    fallbackTracker?.sendEvent(
                        Event(
                            "click.navigation",
                            mapOf("click" to event.key)
                        )
                    )
                }
            }
            if (event is AnalyticsScreenEvent) {
                if (useSdk) {
                    tracker.Screens().add(event.key).sendView()
                } else {
                    fallbackTracker?.sendEvent(
                        Event(
                            "page.display",
                            mapOf("page" to event.key)
                        )
                    )
                }
            }
        }
    }
}
