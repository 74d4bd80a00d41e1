/*
 * Splits a submit or edit outcome into success and failure, where both carry a list of the same
 * result type.
 */
package pt.soldatro.adinsertionprivate.dtos

import pt.soldatro.adinsertionprivate.services.api.AdInsertionResultApiDTO

sealed class AdInsertionSubmitResponseTypeDTO {
    class Success(val results: List<AdInsertionResultApiDTO>) : AdInsertionSubmitResponseTypeDTO()

    class Failure(val errors: List<AdInsertionResultApiDTO>) : AdInsertionSubmitResponseTypeDTO()
}
