package pt.soldatro.accountprivate.dtos

/**
 * The three values are not checked against each other here.
 */
internal interface MyAdsPaginationDTO {
    val showing: Int
    val range: Int
    val count: Int
}
