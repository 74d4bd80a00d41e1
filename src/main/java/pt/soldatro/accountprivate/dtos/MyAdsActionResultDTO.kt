package pt.soldatro.accountprivate.dtos

/**
 * The message may be null.
 */
internal interface MyAdsActionResultDTO {
    val messageText: String?
}
