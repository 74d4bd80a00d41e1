package config.file

import auth.model.SignInResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in session, null when there is none.
 */
interface SessionRepository {
    val sessionState: StateFlow<SignInResponse?>
}
