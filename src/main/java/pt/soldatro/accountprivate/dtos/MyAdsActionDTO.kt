package pt.soldatro.accountprivate.dtos

/**
 * Both members are required strings.
 */
internal interface MyAdsActionDTO {
    val action: String
    val name: String
}
