/*
 * Holds notification preferences. Every field defaults to null except notifications, which
 * defaults to an empty list. Private fields can be set only through the constructor and are not
 * readable from outside.
 */
package ads.model

class NotificationSettings(
    private val userId: String? = null,
    val pushEnabled: Boolean? = null,
    private val frequency: String? = null,
    val timeZone: String? = null,
    val locale: String? = null,
    private val emailEnabled: Boolean? = null,
    val smsEnabled: Boolean? = null,
    val marketingConsent: String? = null,
    val digestPeriod: String? = null,
    private val quietHours: String? = null,
    val preferredLanguage: String? = null,
    private val unsubscribeToken: String? = null,
    val notifications: List<NotificationType2> = listOf(),
)
