/*
 * Holds a coin count and an optional expiration date. The factory's empty model has zero coins and
 * no date.
 */
package pt.soldatro.uicomponents.components.walletoverview

import java.util.Date

class WalletOverviewModel(
    val coins: Float,
    val expiration: Date?
) {
    companion object {
        @JvmField val factory = Factory()
    }

    class Factory {
        fun createEmpty() = WalletOverviewModel(0f, null)
    }
}
