/*
 * Holds a coin count and an optional expiration date; empty() gives zero coins and no date.
 */
package pt.soldatro.uicomponents.components.walletoverview

import java.util.Date

class CJWalletOverviewComponentUIModel(
    val coinCount: Float,
    val expiration: Date?
) {

    companion object {
        fun empty() = CJWalletOverviewComponentUIModel(
            coinCount = 0f,
            expiration = null
        )
    }

}
