/*
 * Models the three outcomes of a brine-dex fetch: a built model, a coded error with optional
 * message, or an uncoded failure.
 */
package pt.soldatro.core.backend.usecases.brineDex

import pt.soldatro.core.models.ModelBrineDex

sealed class GetBrineDexResult {
    class RecoverableError(private val failureCode: String, private val errorMessage: String?) : GetBrineDexResult()
    class Success(val res: ModelBrineDex) : GetBrineDexResult()
    object UnrecoverableError : GetBrineDexResult()
}
