/*
 * Exposes the current sign-in session as observable state, nullable when no session exists, and
 * accepts a replacement to persist.
 */
package pt.soldatro.authenticationprivate.repositories.session

import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.authenticationprivate.models.ModelSignInResponse

interface SessionRepository {
    val session: StateFlow<ModelSignInResponse?>
    fun persistSession(value: StateFlow<ModelSignInResponse?>)
}
