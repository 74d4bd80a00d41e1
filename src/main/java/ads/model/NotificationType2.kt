/*
 * Enumerates notification kinds by their string values.
 */
package ads.model

enum class NotificationType2(val value: String) {
    Wnl("wnl"),
    ActiveAds("activads"),
    Promo("promo"),
    SaveAds("saveds"),
    PartnerPromo("partnerpromo"),
    ;

    companion object {
        /**
         * Exact, case-sensitive match, e.g. "saveds" gives SaveAds. Anything else gives null.
         */
        fun fromValue(value: String): NotificationType2? =
            enumValues<NotificationType2>().find { value == it.value }
    }
}
