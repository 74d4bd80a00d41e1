/*
 * Exposes the session repository's session as a read-only state flow. Each read of the property
 * goes straight to the repository, and nothing is held here.
 */
package pt.soldatro.authenticationprivate.usecases.session

import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.authenticationprivate.models.ModelSignInResponse
import pt.soldatro.authenticationprivate.repositories.session.SessionRepository

class GetSessionUseCase(private val repository: SessionRepository) {

    val session: StateFlow<ModelSignInResponse?>
        get() = repository.session
}
