/*
 * Maps five user notification kinds to string values, and fromValue maps a value back to its kind
 * or to null.
 */
package pt.soldatro.core.models

enum class UserNotificationType(val value: String) {
    Wnl("wnl"),
    ActiveAds("activads"),
    Promo("promo"),
    SaveAds("saveds"),
    PartnerPromo("partnerpromo");

    companion object {
        /**
         * Matching is exact, so only "activads" yields ActiveAds and "activeads" gives null.
         */
        fun fromValue(value: String): UserNotificationType? = when(value) {
            Wnl.value -> Wnl
            ActiveAds.value -> ActiveAds
            Promo.value -> Promo
            SaveAds.value -> SaveAds
            PartnerPromo.value -> PartnerPromo

            else -> {
                null
            }
        }
    }
}
