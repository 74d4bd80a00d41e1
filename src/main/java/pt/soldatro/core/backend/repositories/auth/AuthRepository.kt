package pt.soldatro.core.backend.repositories.auth

import pt.soldatro.legacy.data.core.client.auth.BasicAuth

interface AuthRepository {
    //Sign Up
    suspend fun resendActivationEmail(email: String): Any? // TODO: Rename "Any"
    suspend fun signUp(data: BasicAuth): Any?


    suspend fun sendPasswordReset(email: String)

    /**
     * Implementations return once the post-login account fetch has settled, whether it succeeded
     * or failed.
     */
    suspend fun signIn(email: String, password: String)
}
