/*
 * Contract for sending an event and turning tracking on or off.
 */
package pt.soldatro.analytics

interface AnalyticsService {
    fun track(event: AnalyticsEvent)
    fun setTrackingEnabled(enabled: Boolean)
}
