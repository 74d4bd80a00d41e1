/*
 * Groups four integer engagement counters reported for one time window.
 */
package pt.soldatro.accountprivate.dtos

internal interface AccountSingleStatisticsDTO {
    val pageViews: Int
    val adReplies: Int
    val phoneViews: Int
    val favourites: Int
}
