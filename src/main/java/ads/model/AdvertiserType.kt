/*
 * Lists advertiser kinds, each with a numeric code, a position and a string resource for its
 * label. Code and position are equal for every entry.
 */
package ads.model

import androidx.annotation.StringRes
import pt.soldatro.core.R

enum class AdvertiserType(
    val codeNumber: Int,
    val position: Int,
    @StringRes val translation: Int,
) {
    Private(0, 0, R.string.label_advertiser_private),
    Professional(1, 1, R.string.label_advertiser_professional),
    All(2, 2, R.string.label_advertiser_all),
    ;

    companion object {
        /**
         * Linear search over all entries, e.g. 1 gives Professional. Unmatched numbers give null.
         */
        fun fromCodeNumber(codeNumber: Int): AdvertiserType? =
            enumValues<AdvertiserType>().find { codeNumber == it.codeNumber }

        /**
         * Same search keyed on position, e.g. 2 gives All.
         */
        fun fromPosition(position: Int): AdvertiserType? =
            enumValues<AdvertiserType>().find { position == it.position }
    }
}
