package pt.soldatro.accountprivate.dtos

/**
 * Errors are grouped by section, and any section may be null.
 */
internal interface UpdateAccountErrorResultsDTO {
    val shop: List<UpdateAccountFieldErrorDTO>?
    val address: List<UpdateAccountFieldErrorDTO>?
    val info: List<UpdateAccountFieldErrorDTO>?
}
