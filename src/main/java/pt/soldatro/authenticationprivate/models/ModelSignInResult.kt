/*
 * Sealed sign-in outcomes; only the recoverable error carries a message, which may be null.
 */
package pt.soldatro.authenticationprivate.models

sealed class ModelSignInResult {
    //region Classes
    data object Success : ModelSignInResult()
    data object UnrecoverableError : ModelSignInResult()
    class RecoverableError(val errorMessage: String?) : ModelSignInResult()
    //endregion
}
