/*
 * Plain holder of an email and password, neither of which may be null.
 */
package pt.soldatro.authenticationprivate.models

class ModelSignInCredentials (
    val email: String,
    val password: String
)
