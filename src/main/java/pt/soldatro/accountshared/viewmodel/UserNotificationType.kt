package pt.soldatro.accountshared.viewmodel

/**
 * value is the lowercase wire value; toString() returns the constant name, like Wnl.
 */
enum class UserNotificationType(val value: String) {
    Wnl("wnl"),
    ActiveAds("activads"),
    Promo("promo"),
    SaveAds("saveds"),
    PartnerPromo("partnerpromo");

    companion object
}
