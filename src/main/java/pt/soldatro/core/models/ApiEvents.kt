/*
 * Maps backend event strings to named outcomes. The companion lookup never returns null, so any
 * string it does not recognise becomes UnrecoverableEvent.
 */
package pt.soldatro.core.models

enum class ApiEvents(val code: String) {
    RegisterSuccess("REGISTER_SUCCESS"),
    AlreadyRegistered("ALREADY_REGISTERED"),
    ResendActivationEmailSuccess("unverified"),
    EmailAlreadyActive("active"),
    NonexistentAccount("EMAIL_NOT_VERIFIED"), // conta cujo email ainda não foi verificado
    UnrecoverableEvent("UNRECOVERABLE_EVENT");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "ACTIVE" gives UnrecoverableEvent while
         * "active" gives EmailAlreadyActive. UnrecoverableEvent's own code reaches it through
         * else.
         */
        fun fromCode(code: String): ApiEvents {
            return when (code) {
                RegisterSuccess.code -> RegisterSuccess
                AlreadyRegistered.code -> AlreadyRegistered
                ResendActivationEmailSuccess.code -> ResendActivationEmailSuccess
                EmailAlreadyActive.code -> EmailAlreadyActive
                NonexistentAccount.code -> NonexistentAccount
                else -> UnrecoverableEvent
            }
        }
    }
}
