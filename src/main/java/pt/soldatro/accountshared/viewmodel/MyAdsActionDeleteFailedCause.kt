/*
 * Gives the reason carried by MyAdsAction.FailedDeleteAd.
 */
package pt.soldatro.accountshared.viewmodel

enum class MyAdsActionDeleteFailedCause {
    AlreadyDeleted,
    Unknown
}
