package ads.model

/**
 * Registration response, carrying the status code of the registration request.
 */
class RegistrationResponse(val code: RegistrationStatus)
