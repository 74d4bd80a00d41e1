/*
 * Holds a session repository but declares no members of its own.
 */
package pt.soldatro.authenticationprivate.usecases.session

import pt.soldatro.authenticationprivate.repositories.session.SessionRepository

class SetSessionUseCase(private val repository: SessionRepository)
