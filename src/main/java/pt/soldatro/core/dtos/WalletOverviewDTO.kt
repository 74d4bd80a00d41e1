/*
 * Wallet overview wrapping a required coins entry; toModel converts it to ModelWalletOverview.
 */
package pt.soldatro.core.dtos

import androidx.annotation.Keep

import pt.soldatro.core.models.ModelWalletOverview
import pt.soldatro.legacy.models.DataModel

@Keep
interface WalletOverviewDTO : DataModel {
    val coins: WalletOverviewCoinsDTO

    fun toModel(): ModelWalletOverview
}
