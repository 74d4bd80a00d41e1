package pt.soldatro.accountprivate.dtos

/**
 * One error per rejected field.
 */
interface UpdateAccountErrorResultsDTO {
    val results: List<UpdateAccountFieldErrorDTO>
}
