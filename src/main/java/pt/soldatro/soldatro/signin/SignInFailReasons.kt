/*
 * Reasons a sign-in attempt is rejected, which SignInViewModel reports together as a list.
 */
package pt.soldatro.soldatro.signin

enum class SignInFailReasons {
    InvalidEmail,
    GenericApiError,
    LoginFailed,
    EmailNotVerified,
    EmptyEmail,
    EmptyPassword
}
