/*
 * Reads the coin count and expiration from the API's coins object into a ModelWalletOverview.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.WalletOverviewApiDTO

fun WalletOverviewApiDTO.toModelWalletOverview(): ModelWalletOverview {
    return ModelWalletOverview(
        coinCount = coins.coinCount,
        expiration = coins.expiration)
}
