package pt.soldatro.accountshared.viewmodel

/**
 * The lowercase value stays private; toString() returns the constant name, like Wnl.
 */
enum class UserNotificationType(private val value: String) {
    Wnl("wnl"),
    ActiveAds("activads"),
    Promo("promo"),
    SaveAds("saveds"),
    PartnerPromo("partnerpromo");

    companion object
}
