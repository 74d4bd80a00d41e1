/*
 * Carries account edit values. Every field defaults to null, except notifications, which defaults
 * to an empty list. Profile image, email, phone verification, zip code and password confirmation
 * are private, so only this class can read them.
 */
package pt.soldatro.core.models

class ModelEditAccount(
    private val profileImage: String? = null,
    val isBusinessAccount: Boolean? = null,
    private val email: String? = null,
    val name: String? = null,
    val phone: String? = null,
    private val phoneIsVerified: Boolean? = null,
    val hidePhoneNumber: Boolean? = null,
    val nif: String? = null,
    val ami: String? = null,
    private val zipCode: String? = null,
    val password: String? = null,
    private val passwordConfirmation: String? = null,
    val notifications: List<UserNotificationType> = emptyList()
)
