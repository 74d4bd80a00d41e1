/*
 * Lists the sign-in outcomes; only RecoverableError carries a message, and that message may be
 * null.
 */
package pt.soldatro.core.backend.usecases.signin.models

/**
 * Result of a sign-in attempt
 */
sealed class ModelSignInResult {
    object Success : ModelSignInResult()

    class RecoverableError(val errorMessage: String?) : ModelSignInResult()

    object UnrecoverableError : ModelSignInResult()
}
