package pt.soldatro.accountprivate.dtos

/**
 * Both status and errors may be null.
 */
internal interface UpdateAccountProfileDTO {
    val status: String?
    val errors: UpdateAccountErrorResultsDTO?
}
