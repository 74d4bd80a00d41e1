package ads.model

/**
 * Email activation response, wrapper for the enum class RegistrationStatus.
 */
class ActivationResponse(val code: RegistrationStatus)
