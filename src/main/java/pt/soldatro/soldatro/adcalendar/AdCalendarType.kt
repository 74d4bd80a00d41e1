/*
 * Two-value enum, AD_INSERT and AD_VIEW, telling how the ad calendar is used.
 */
package pt.soldatro.soldatro.adcalendar

enum class AdCalendarType {
    AD_INSERT, AD_VIEW
}
