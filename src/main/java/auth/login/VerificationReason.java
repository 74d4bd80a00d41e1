/*
 * Fixed set of constants naming login verification outcomes, including empty-field cases.
 */
package auth.login;

public enum VerificationReason {
    InvalidEmail,
    GenericApiError,
    LoginFailed,
    EmailNotVerified,
    EmptyEmail,
    EmptyPassword
}
