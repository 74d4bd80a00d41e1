/*
 * Sends each AnalyticsEvent to one analytics backend, chosen by the event's type and the
 * constructor flags. When useLegacyAnalytics is set, clicks and screens go to the AT Internet
 * tracker; otherwise they go to the Piano tracker and, if useGoogleAnalytics is set, also to
 * Firebase. The init block configures the tracker in use before any track call. setTrackingEnabled
 * maps an on/off switch onto each backend's privacy mode. Publisher campaign events are handled
 * only when isPro is false.
 */
package pt.soldatro.analytics

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Privacy
import com.atinternet.tracker.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import io.piano.analytics.Configuration
import io.piano.analytics.Event
import io.piano.analytics.PianoAnalytics

class AnalyticsServiceImpl(
    private val tracker: PianoAnalytics?,
    private val site: String,
    private val isPro: Boolean = false,
    private val useLegacyAnalytics: Boolean = false,
    private val useGoogleAnalytics: Boolean = false,
    private val firebaseAnalytics: FirebaseAnalytics?
) : AnalyticsService {

    /**
     * Fetched from the ATInternet singleton on every construction, even when useLegacyAnalytics is
     * false and track never uses it.
     */
    private var legacyTracker: Tracker = ATInternet.getInstance().defaultTracker

    /**
     * Debug-log callbacks handed to legacyTracker.setConfig, one per setting.
     */
    companion object {
        private fun logSecureConfig() {
            Log.d(ContentValues.TAG, "Secure XitiConfiguration is now set")
        }
        private fun logSiteConfig() {
            Log.d(ContentValues.TAG, "Site Configuration is now set")
        }
        private fun logSslConfig() {
            Log.d(ContentValues.TAG, "logSSL is now set")
        }
    }

    init {
        // Only one backend is configured here; in legacy mode the Piano tracker is left
        // unconfigured.
        if (useLegacyAnalytics) {
            legacyTracker.setConfig("secure", true, {
                logSecureConfig()
            })
            legacyTracker.setConfig("site", site, {
                logSiteConfig()
            })
            legacyTracker.setConfig("logSSL", "logs1187", {
                logSslConfig()
            })
        } else {
            // With a null tracker the safe call skips the builder, toInt included; otherwise site
            // must be numeric, e.g. "12345" becomes 12345, or toInt throws NumberFormatException.
            tracker?.setConfiguration(
                Configuration.Builder()
                    .withCollectDomain("logc187.xiti.com")
                    .withSite(site.toInt())
                    .build()
            )
        }
    }

    override fun track(event: AnalyticsEvent) {
        // Both branches handle clicks and screens the same way; the only difference is that the
        // pro branch has no case for publisher campaign events, so they are dropped silently.
        if (isPro) {
            (event as? AnalyticsClickEvent)?.let {
                if (useLegacyAnalytics) {
                    legacyTracker.Gestures().add(it.key).sendTouch()
                } else {
                    // Piano takes the dotted name and Firebase the underscored one
                    // (click.navigation vs click_navigation); both carry the key under "click".
                    tracker?.sendEvent(Event("click.navigation", mapOf("click" to it.key)))
                    if (useGoogleAnalytics) {
                        firebaseAnalytics?.logEvent("click_navigation", Bundle().apply {
                            putString("click", it.key)
                        })
                    }
                }
            }

            (event as? AnalyticsScreenEvent)?.let {
                if (useLegacyAnalytics) {
                    legacyTracker.Screens().add(it.key).sendView()
                } else {
                    tracker?.sendEvent(Event("page.display", mapOf("page" to it.key)))
                    if (useGoogleAnalytics) {
                        firebaseAnalytics?.logEvent("page_display", Bundle().apply {
                            putString("page", it.key)
                        })
                    }
                }
            }
        } else {
            // Publisher campaign events are only sent outside the pro variant
            (event as? AnalyticsPublisherCampaignClickEvent)?.let {
                // Publisher events go only to the Piano tracker, whatever useLegacyAnalytics is,
                // and never to Firebase; key and url fill onsitead_category and onsitead_url.
                tracker?.sendEvent(
                    Event(
                        "publisher.click",
                        mapOf(
                            "onsitead_type" to "Publisher",
                            "onsitead_category" to it.key,
                            "onsitead_url" to it.url,
                        )
                    )
                )
            }
            (event as? AnalyticsPublisherCampaignImpressionEvent)?.let {
                tracker?.sendEvent(
                    Event(
                        "publisher.impression",
                        mapOf(
                            "onsitead_type" to "Publisher",
                            "onsitead_category" to it.key,
                            "onsitead_url" to it.url,
                        )
                    )
                )
            }
            (event as? AnalyticsClickEvent)?.let {
                if (useLegacyAnalytics) {
                    legacyTracker.Gestures().add(it.key).sendTouch()
                } else {
                    tracker?.sendEvent(Event("click.navigation", mapOf("click" to it.key)))
                    if (useGoogleAnalytics) {
                        firebaseAnalytics?.logEvent("click_navigation", Bundle().apply {
                            putString("click", it.key)
                        })
                    }
                }
            }

            (event as? AnalyticsScreenEvent)?.let {
                if (useLegacyAnalytics) {
                    legacyTracker.Screens().add(it.key).sendView()
                } else {
                    tracker?.sendEvent(Event("page.display", mapOf("page" to it.key)))
                    if (useGoogleAnalytics) {
                        firebaseAnalytics?.logEvent("page_display", Bundle().apply {
                            putString("page", it.key)
                        })
                    }
                }
            }
        }
    }

    /**
     * Legacy mode switches the visitor between opt-in and exempt through the static Privacy API;
     * otherwise Piano gets the same two modes by enum name, and Firebase collection follows only
     * when useGoogleAnalytics is set.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        if (enabled) {
            if (useLegacyAnalytics) {
                Privacy.setVisitorOptIn()
            } else {
                tracker?.privacySetMode(PianoAnalytics.PrivacyVisitorMode.OPTIN.name)
                if (useGoogleAnalytics) {
                    firebaseAnalytics?.setAnalyticsCollectionEnabled(true)
                }
            }
        } else {
            if (useLegacyAnalytics) {
                // In legacy mode Firebase collection is left as it is, even when
                // useGoogleAnalytics is true.
                Privacy.setVisitorMode(Privacy.VisitorMode.Exempt)
            } else {
                tracker?.privacySetMode(PianoAnalytics.PrivacyVisitorMode.EXEMPT.name)
                if (useGoogleAnalytics) {
                    firebaseAnalytics?.setAnalyticsCollectionEnabled(false)
                }
            }
        }
    }
}
