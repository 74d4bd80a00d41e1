/*
 * Enumerates the kinds of authentication failure, from existing or missing accounts to validation,
 * communication and unknown errors.
 */
package app.auth;

public enum AuthErrorType {
    ACCOUNT_EXISTS,
    SOCIAL_ACCOUNT_EXISTS,
    ACCOUNT_NOT_FOUND,
    ACCOUNT_IS_PRO,
    COMMUNICATION_ERROR,
    EMAIL_NOT_VERIFIED,
    FORBIDDEN,
    INVALID_LANGUAGE,
    LOGIN_FAILED,
    NOT_FOUND,
    NOT_IN_BOUNDS,
    UNAUTHORIZED,
    VALIDATION_FAILED,
    INTERNAL_ERROR,
    PASSWORD_REQUIRED,
    EMAIL_REQUIRED,
    ERROR_CATEGORY_ONLY_ALLOWS_PRIVATE,
    UNKNOWN_ERROR
}
