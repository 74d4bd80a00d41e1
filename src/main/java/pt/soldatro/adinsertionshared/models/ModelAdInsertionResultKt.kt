package pt.soldatro.adinsertionshared.models

import pt.soldatro.adinsertionprivate.services.api.AdInsertionResultApiDTO

/**
 * Copies field and value unchanged, with no checks or trimming.
 */
fun AdInsertionResultApiDTO.toResult(): ModelAdInsertionResult {
    return ModelAdInsertionResult(field, value)
}
