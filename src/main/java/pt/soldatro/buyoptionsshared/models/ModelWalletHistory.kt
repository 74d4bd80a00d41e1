/*
 * Holds a wallet's credit history as a list of entry details.
 */
package pt.soldatro.buyoptionsshared.models

class ModelWalletHistory(
    val creditOverview: List<ModelWalletHistoryDetail>)
