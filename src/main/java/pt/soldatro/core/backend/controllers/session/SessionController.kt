package pt.soldatro.core.backend.controllers.session

/**
 * Holds what the core keeps for the signed-in user; the account manager clears it on sign-out.
 */
interface SessionController {
    fun clear()
}
