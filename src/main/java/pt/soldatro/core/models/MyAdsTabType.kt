/*
 * Maps each tab case to a lowercase string code and back, and fromCode returns null for any code
 * that matches no case.
 */
package pt.soldatro.core.models

enum class MyAdsTabType(val code: String) {
    Active("active"),
    Pending("pending"),
    Inactive("inactive"),
    Refused("refused");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "active" gives Active while "Active" gives
         * null.
         */
        fun fromCode(code: String): MyAdsTabType? {
            return when (code) {
                Active.code -> Active
                Pending.code -> Pending
                Inactive.code -> Inactive
                Refused.code -> Refused

                else -> {
                    null
                }
            }
        }
    }

}
