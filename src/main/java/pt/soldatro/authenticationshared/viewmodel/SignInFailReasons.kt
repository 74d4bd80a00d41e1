/*
 * Lists the reasons a sign-in can fail, which VerificationFailed carries as a list.
 */
package pt.soldatro.authenticationshared.viewmodel

enum class SignInFailReasons {
    InvalidEmail,
    GenericApiError,
    LoginFailed,
    EmailNotVerified,
    EmptyEmail,
    EmptyPassword
}
