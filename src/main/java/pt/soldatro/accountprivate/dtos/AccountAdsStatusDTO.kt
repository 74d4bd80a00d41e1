/*
 * Describes a user's ads as four integer counts, one per status.
 */
package pt.soldatro.accountprivate.dtos

internal interface AccountAdsStatusDTO {
    val disabled: Int
    val active: Int
    val refused: Int
    val inactive: Int
}
