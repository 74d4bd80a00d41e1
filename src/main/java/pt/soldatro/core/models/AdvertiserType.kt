/*
 * Gives each advertiser type a numeric code, a list position and a label string resource. The
 * companion lookups return null for any value that matches no type.
 */
package pt.soldatro.core.models

import pt.soldatro.core.R

enum class AdvertiserType(val codeNumber: Int, val position: Int, val translation: Int) {
    Private(0, 0, R.string.label_advertiser_private),
    Professional(1, 1, R.string.label_advertiser_professional),
    All(2, 2, R.string.label_advertiser_all);

    companion object {
        /**
         * The lookup compares against each constant's code, so fromCode(1) gives Professional and
         * fromCode(3) gives null. Codes and positions match today, but the two lookups stay
         * independent.
         */
        fun fromCode(code: Int): AdvertiserType? = when(code) {
            Private.codeNumber -> Private
            Professional.codeNumber -> Professional
            All.codeNumber -> All
            else -> null
        }

        fun fromPosition(position: Int): AdvertiserType? = when(position) {
            Private.position -> Private
            Professional.position -> Professional
            All.position -> All
            else -> null
        }
    }
}
