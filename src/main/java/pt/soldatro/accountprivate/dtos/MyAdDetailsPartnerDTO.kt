package pt.soldatro.accountprivate.dtos

/**
 * partnerId is required, but eventCategory may be null.
 */
internal interface MyAdDetailsPartnerDTO {
    val partnerId: Int
    val eventCategory: String?
}
