/*
 * Enumerates ad statuses, each tied to a lowercase text code.
 */
package ads.model

enum class AdStatus(val code: String) {
    Active("active"),
    Pending("pending"),
    Inactive("inactive"),
    Refused("refused"),
    ;

    companion object {
        /**
         * Matches exactly and case-sensitively, so "Active" or any unlisted string yields null.
         */
        fun fromCode(code: String): AdStatus? =
            when (code) {
                "active" -> Active
                "pending" -> Pending
                "inactive" -> Inactive
                "refused" -> Refused
                else -> null
            }
    }
}
