/*
 * Login states: idle, success with account and token, or failure.
 */
package app.state2

sealed class LoginResult {
    object Idle : LoginResult()
    class Success(val accountId: String, val token: String) : LoginResult()
    class Failure(val errorMessage: String) : LoginResult()
}
