/*
 * Marker for events passed to AnalyticsService.track; it declares no members.
 */
package pt.soldatro.analytics

interface AnalyticsEvent
