package pt.soldatro.accountprivate.dtos

/**
 * Holds six independent counts; no total is kept.
 */
internal interface MyAdsCounterDTO {
    val pending: Int
    val bump: Int
    val inactive: Int
    val refused: Int
    val sold: Int
    val archive: Int
}
