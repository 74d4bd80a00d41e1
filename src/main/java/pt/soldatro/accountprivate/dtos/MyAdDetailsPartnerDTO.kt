/*
 * Holds the three partner-side identifiers linked to an ad.
 */
package pt.soldatro.accountprivate.dtos

interface MyAdDetailsPartnerDTO {
    val externalAdID: String
    val externalGroupID: String
    val partnerParentID: String
}
