/*
 * Lists the reasons a request to resend the activation email can fail.
 */
package pt.soldatro.soldatro.resendactivationemail

enum class ResendActivationEmailFailReasons {
    InvalidEmail,
    GenericApiError,
    EmailAlreadyActivated,
    NonexistentAccount
}
