package pt.soldatro.accountprivate.dtos

/**
 * Neither member may be null.
 */
internal interface PhoneDTO {
    val t : String
    val n : String
}
