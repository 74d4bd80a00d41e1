package pt.soldatro.adinsertionshared.models

import pt.soldatro.adinsertionprivate.services.api.AdInsertionResultApiDTO

/**
 * Copies fieldName and fieldValue unchanged, with no checks or trimming.
 */
fun AdInsertionResultApiDTO.toResult(): ModelAdInsertionResult {
    return ModelAdInsertionResult(fieldName, fieldValue)
}
