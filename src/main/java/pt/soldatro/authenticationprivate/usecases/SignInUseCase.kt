/*
 * Signs a user in with an email and password: the credentials are wrapped, mapped to an API
 * transfer object and sent through the auth repository. A successful response is stored as the
 * session before Success is returned. Every exception is turned into a failure result rather than
 * thrown to the caller.
 */
package pt.soldatro.authenticationprivate.usecases

import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.authenticationprivate.models.ModelSignInCredentials
import pt.soldatro.authenticationprivate.models.ModelSignInResponse
import pt.soldatro.authenticationprivate.models.ModelSignInResult
import pt.soldatro.authenticationprivate.repositories.AuthRepository
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.authenticationprivate.services.api.toSignInCredentialsApiDTO
import pt.soldatro.global.core.dtos.ErrorResponseApiDTO

class SignInUseCase(
    private val repository: AuthRepository,
    private val sessionRepository: SessionRepository
) {
    suspend fun signIn(email: String, password: String): ModelSignInResult {
        return try {
            val response: ModelSignInResponse = repository.signIn(
                ModelSignInCredentials(
                    email = email,
                    password = password
                ).toSignInCredentialsApiDTO()
            )
            // Runs only after repository.signIn returns, so a failed call stores nothing. If
            // persisting itself throws, the catch below still runs, and because that is not a
            // ResponseException the result is UnrecoverableError.
            sessionRepository.persistSession(MutableStateFlow(response))
            ModelSignInResult.Success
        } catch (e: Exception) {
            // An error answer whose body names a code gives RecoverableError carrying the code's
            // enum name; any other failure gives UnrecoverableError.
            (e as? ResponseException)?.let { runCatching { it.response.body<ErrorResponseApiDTO>() }.getOrNull() }
                ?.error?.code?.let { code ->
                    ModelSignInResult.RecoverableError(code.name)
                } ?: ModelSignInResult.UnrecoverableError
        }
    }
}
