/*
 * A non-null float coin count and an optional expiration string.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletOverviewCoinsDTO : DataModel {
    val coinCount: Float

    val expiration: String?
}
