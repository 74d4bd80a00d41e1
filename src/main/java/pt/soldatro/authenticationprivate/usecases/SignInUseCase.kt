package pt.soldatro.authenticationprivate.usecases

import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.authenticationprivate.models.ModelSignInCredentials
import pt.soldatro.authenticationprivate.models.ModelSignInResponse
import pt.soldatro.authenticationprivate.models.ModelSignInResult
import pt.soldatro.authenticationprivate.repositories.AuthRepository
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository
import pt.soldatro.authenticationprivate.services.api.toSignInCredentialsApiDTO
import pt.soldatro.global.core.dtos.ErrorCode
import pt.soldatro.global.core.dtos.ErrorDescriptionDTO
import pt.soldatro.global.core.dtos.ErrorResponseApiDTO

class SignInUseCase(
    private val repository: AuthRepository,
    private val sessionRepository: SessionRepository
) {
    /**
     * Any exception from the sign-in call or from saving the session is caught here and becomes an
     * error result; this method never throws it.
     */
    suspend fun signIn(email: String, password: String): ModelSignInResult {
        return try {
            val response: ModelSignInResponse = repository.signIn(
                ModelSignInCredentials(
                    email = email,
                    password = password
                ).toSignInCredentialsApiDTO()
            )
            // The session is saved before Success is returned, so a failure while saving also ends
            // in the catch branch.
            sessionRepository.persistSession(MutableStateFlow(response))
            ModelSignInResult.Success
        } catch (e: Exception) {
            // A null code gives UnrecoverableError; any other code gives RecoverableError carrying
            // the code's enum name.
            ErrorResponseApiDTO(
                error = ErrorDescriptionDTO(
                    code = ErrorCode.ACCOUNT_EXISTS,
                    causes = emptyList()
                )
            ).error.code?.let { code ->
                ModelSignInResult.RecoverableError(code.name)
            } ?: ModelSignInResult.UnrecoverableError
        }
    }
}
