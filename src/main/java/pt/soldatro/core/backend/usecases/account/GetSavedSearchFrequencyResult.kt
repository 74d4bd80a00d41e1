/*
 * Closed set of outcomes: Success, RecoverableError carrying a failure code and an optional
 * message, or UnrecoverableError with no details.
 */
package pt.soldatro.core.backend.usecases.account

sealed class GetSavedSearchFrequencyResult {
    object Success : GetSavedSearchFrequencyResult()

    class RecoverableError(val failureCode: String, val errorMessage: String?) :
        GetSavedSearchFrequencyResult()

    object UnrecoverableError : GetSavedSearchFrequencyResult()
}
