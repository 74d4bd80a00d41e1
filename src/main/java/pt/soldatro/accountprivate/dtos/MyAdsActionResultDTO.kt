/*
 * Pairs one field name with a string value in an action result.
 */
package pt.soldatro.accountprivate.dtos

internal interface MyAdsActionResultDTO {
    val field: String
    val value: String
}
