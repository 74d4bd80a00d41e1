package app.analytics2

import android.content.ContentValues.TAG
import android.util.Log
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Privacy
import com.atinternet.tracker.Tracker
import tracking.TrackerClient
import tracking.TrackerConfig
import tracking.TrackingEvent

class AtInternetTracker(
    private val fallbackTracker: TrackerClient?,
    private val site: String,
    private val optIn: Boolean = false,
    private val useSdk: Boolean = false
) : AnalyticsTracker {

    private var tracker: Tracker

    init {
        // Always the shared ATInternet default tracker. It is configured only when useSdk is true,
        // but it is still assigned on the other path.
        tracker = ATInternet.getInstance().defaultTracker
        // On the other path the config is built only when fallbackTracker is non-null. Only then
        // does site.toInt() run, and it throws NumberFormatException for a non-numeric site.
        if (useSdk) {
            tracker.setConfig("secure", true, { Log.d(TAG, "Secure XitiConfiguration is now set") })
            tracker.setConfig("site", site, { Log.d(TAG, "Site Configuration is now set") })
            tracker.setConfig("logSSL", "logs1187", { Log.d(TAG, "logSSL is now set") })
        } else {
            // Configure host and site id on the provided client if present.
            fallbackTracker?.setConfiguration(
                TrackerConfig.Builder()
                    .host("logc187.xiti.com")
                    .siteId(site.toInt())
                    .build(),
            )
        }
    }

    companion object

    /**
     * The SDK path changes the process-wide Privacy state. The client path passes the mode as its
     * enum name. With no client and useSdk false, nothing happens.
     */
    override fun setOptIn(enabled: Boolean) {
        if (enabled) {
            if (useSdk) Privacy.setVisitorOptIn() else fallbackTracker?.setMode(TrackerClient.Mode.OPTIN.name)
        } else {
            if (useSdk) Privacy.setVisitorMode(Privacy.VisitorMode.Exempt) else fallbackTracker?.setMode(TrackerClient.Mode.EXEMPT.name)
        }
    }

    /**
     * Only ClickEvent and AnalyticsScreen are sent; any other event type is dropped. With useSdk
     * false and no client, nothing is sent.
     */
    override fun track(event: AnalyticsEvent) {
        if (optIn) {
            if (event is ClickEvent) {
                if (useSdk) {
                    // The label becomes the gesture name. The client path instead sends it under
                    // "click" with action "click.navigation".
                    tracker.Gestures().add(event.label).sendTouch()
                } else {
                    fallbackTracker?.sendEvent(
                        TrackingEvent(
                            action = "click.navigation",
                            meta = mapOf("click" to event.label)
                        )
                    )
                }
            }
            if (event is AnalyticsScreen) {
                if (useSdk) {
                    // The label becomes the screen name. The client path sends it under "page"
                    // with action "page.display".
                    tracker.Screens().add(event.label).sendView()
                } else {
                    fallbackTracker?.sendEvent(
                        TrackingEvent(
                            action = "page.display",
                            meta = mapOf("page" to event.label)
                        )
                    )
                }
            }
        } else {
            if (event is ClickEvent) {
                if (useSdk) {
                    tracker.Gestures().add(event.label).sendTouch()
                } else {
                    fallbackTracker?.sendEvent(
                        TrackingEvent(
                            action = "click.navigation",
                            meta = mapOf("click" to event.label)
                        )
                    )
                }
            }
            if (event is AnalyticsScreen) {
                if (useSdk) {
                    tracker.Screens().add(event.label).sendView()
                } else {
                    fallbackTracker?.sendEvent(
                        TrackingEvent(
                            action = "page.display",
                            meta = mapOf("page" to event.label)
                        )
                    )
                }
            }
        }
    }
}
