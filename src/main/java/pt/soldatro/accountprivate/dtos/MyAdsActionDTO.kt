/*
 * Wraps the list of field and value results of an ad action.
 */
package pt.soldatro.accountprivate.dtos

internal interface MyAdsActionDTO {
    val results: List<MyAdsActionResultDTO>
}
