/*
 * Activates an account by token through AccountApi and maps the response to a LoginResult, turning
 * an API request error into Failure or Idle.
 */
package app.account

import account.service.AccountApi
import app.network2.ApiRequestError
import app.state2.LoginResult

class ActivateAccount(
    private val repository: AccountApi
) {
    suspend fun activate(activationToken: String): LoginResult {
        return try {
            val response = repository.activateAccount(activationToken)
            response.toModel()
        } catch (e: ApiRequestError) {
            val message = e.errorModel.label
            // A request error that has no label falls back to Idle. Exceptions other than
            // ApiRequestError are not caught, so they reach the caller.
            if (message != null) {
                LoginResult.Failure(message)
            } else {
                LoginResult.Idle
            }
        }
    }
}
