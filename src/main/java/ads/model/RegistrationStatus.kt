package ads.model

/**
 * Enum containing the possible return statuses for account registration, activation and email resend requests, to
 * simplify code.
 */
enum class RegistrationStatus(val code: String) {
    RegisterSuccess("REGISTER_SUCCESS"),
    AlreadyRegistered("ALREADY_REGISTERED"),
    /**
     * Resend and activation codes are lowercase, unlike the registration codes; matching is
     * case-sensitive, so the exact casing must be kept.
     */
    ResendActivationEmailSuccess("unverified"),
    EmailAlreadyActive("active"),
    NonexistentAccount("EMAIL_NOT_VERIFIED"),
    UnrecoverableEvent("UNRECOVERABLE_EVENT"), ;

    companion object {
        // Unknown codes map to UnrecoverableEvent.
        fun fromCode(code: String): RegistrationStatus =
            enumValues<RegistrationStatus>().find { code == it.code } ?: UnrecoverableEvent
    }
}
