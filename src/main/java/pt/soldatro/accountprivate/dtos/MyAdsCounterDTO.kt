/*
 * Counts ads by status, and any one of the counts may be null.
 */
package pt.soldatro.accountprivate.dtos

internal interface MyAdsCounterDTO {
    val activeAds: Int?
    val inactiveAds: Int?
    val deletedAds: Int?
    val refusedAds: Int?
}
