/*
 * Describes an ad's author, where email and VAT number may be null.
 */
package pt.soldatro.accountprivate.dtos

interface MyAdDetailsAuthorDTO {
    val name: String
    val email: String?
    val phone: String
    val vatNumber: String?
    val phoneDisabled: Boolean
    val professionalAd: Boolean
}
