package pt.soldatro.soldatro.signup

/*
 * List of reasons why sign up may fail.
 */
enum class SignUpFailReasons {
    /**
     * Failed can carry several of these at once, so order is not significant.
     */
    DifferentPasswords,
    InvalidEmail,
    GenericApiError,
    AccountAlreadyRegistered
}
