package pt.soldatro.accountprivate.dtos

/**
 * Only email and vatNumber may be null.
 */
internal interface MyAdDetailsAuthorDTO {
    val salesmanDisabled: Int
    val name: String
    val email: String?
    val phone: String
    val vatNumber: String?
    val hidePhone: Int
    val professionalAd: Int
}
